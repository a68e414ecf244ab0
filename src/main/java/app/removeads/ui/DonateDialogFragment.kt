/*
 * Shows the donation dialog and starts the SKU query that fills it. onCreateView inflates the
 * layout and keeps it in donateView. onViewCreated reveals the text when asked to, then submits a
 * z task for ten in-app SKU ids with a SkuDetailsResponseListener as the receiver. onStart then
 * sizes the window. The listener later finds views through requireView(), so the result must
 * arrive while this fragment still has its view.
 */
package app.removeads.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.res.ids.ResourceIds
import b.b.a.a.B
import b.b.a.a.d_2
import b.b.a.a.u
import b.b.a.a.z
import com.quavelia.speakercleaner.R
import com.quavelia.speakercleaner.SpeakerCleanerApp

class DonateDialogFragment : DialogFragment() {

    /**
     * This is kept so the fallback in onStart can restyle the view if window setup throws.
     */
    private var donateView: View? = null

    override fun onStart() {
        super.onStart()
        try {
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val width = resources.displayMetrics.widthPixels
            val percentWidth = width.toDouble()
            // Example: a 1080 px wide screen gives a 972 px dialog. The height follows the
            // content.
            val dialogWidth = (percentWidth * 0.9).toInt()
            dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            // On any failure, the root view loses its background and is painted white instead.
            donateView?.setBackground(null)
            donateView?.setBackgroundColor(Color.WHITE)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        donateView = layoutInflater.inflate(R.layout.dialog_donate, container, false)
        return donateView
    }

    override fun onViewCreated(donateView: View, savedInstanceState: Bundle?) {
        val donateArgs = arguments
        val billingManager = SpeakerCleanerApp.billingManager
        // The text is made visible only when the "showText" argument is present and true. Missing
        // arguments leave the layout's default.
        if(donateArgs != null && donateArgs.getBoolean("showText", false))
            donateView.findViewById<TextView>(ResourceIds.dialog_donate_text).visibility = View.VISIBLE

        // The order here does not decide slider positions, because SkuDetailsResponseListener
        // sorts the results by price.
        val skuList = mutableListOf<String>().apply {
            add("remove_ads_1")
            add("remove_ads_2")
            add("remove_ads_3")
            add("remove_ads_4")
            add("remove_ads_5")
            add("remove_ads_6")
            add("remove_ads_7")
            add("remove_ads_8")
            add("remove_ads_9")
            add("remove_ads_10")
        }

        val billingClient = billingManager.billingClient!!
        // If the client reports false here, no query is made and the listener is never called.
        if(billingClient.a()) {
            val skusList = ArrayList<String>(skuList)
            val listener = SkuDetailsResponseListener(this, billingClient)
            // Queries the in-app SKU details; the listener fills the dialog
            val billingClientImpl = billingClient as d_2
            if (!billingClientImpl.a()) {
                listener.a(u.n, null)
            } else if (TextUtils.isEmpty("inapp")) {
                b.b.a.b.a_2.b(
                    "BillingClient",
                    "Please fix the input params. SKU type can't be empty."
                )
                listener.a(u.g, null)
            } else {
                // The task gets a 30000 ms timeout and a B handler. If no future comes back, the
                // listener is called at once with billingClientImpl.b() and a null list.
                val future = billingClientImpl.a(z(billingClientImpl, "inapp", skusList, null, listener), 30000L, B(billingClientImpl, listener))
                if (future == null) {
                    listener.a(billingClientImpl.b(), null)
                }
            }
        }
    }
}
