/*
 * Receives the SKU query result and wires up the dialog. On code 0 it sorts the SKUs by price,
 * sets the slider range, and preselects index 1 while showing its price. It then hides the spinner
 * and attaches SkuSeekBarListener and BuyButtonClickListener. Both share one Ref, so the button
 * buys what the slider last chose. Any other code shows a toast, cancels the dialog and logs the
 * result.
 */
package app.removeads.ui

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.res.ids.ResourceIds
import b.b.a.a.c_2
import b.b.a.a.g_2
import b.b.a.a.j
import b.b.a.a.k
import java.util.Collections
import kotlin.jvm.internal.Ref

class SkuDetailsResponseListener(val dialogFragment: DonateDialogFragment, val billingClient: c_2) : k {

    override fun a(billingResult: g_2, skuDetailsList: MutableList<j>?) {
        if (billingResult.a == 0) {
            Log.i("querySkuDetailsAsync", billingResult.a.toString())
            if (skuDetailsList!!.size > 1) {
                // Sorting by SkuPriceComparator makes slider position 0 the lowest a() value.
                Collections.sort(skuDetailsList, SkuPriceComparator)
            }
            // With max set to size - 1, each progress value maps to one list index. Example: 10
            // SKUs give max 9.
            dialogFragment.requireView().findViewById<AppCompatSeekBar>(ResourceIds.remove_ads_seekBar).max = skuDetailsList.size - 1
            // The second SKU is preselected
            val selectedSkuWrapped = Ref.ObjectRef<j>()
            selectedSkuWrapped.element = skuDetailsList.get(1)
            // The slider listener is attached only later, so setting progress here does not fire
            // it. The initial selection comes from the line above.
            dialogFragment.requireView().findViewById<AppCompatSeekBar>(ResourceIds.remove_ads_seekBar).progress = 1
            dialogFragment.requireView().findViewById<AppCompatTextView>(ResourceIds.remove_ads_dialog_amount).text = selectedSkuWrapped.element.b.optString("price")
            dialogFragment.requireView().findViewById<ProgressBar>(ResourceIds.remove_ads_progress_bar_spinner).visibility = View.GONE
            dialogFragment.requireView().findViewById<AppCompatTextView>(ResourceIds.remove_ads_dialog_amount).visibility = View.VISIBLE
            dialogFragment.requireView().findViewById<AppCompatSeekBar>(ResourceIds.remove_ads_seekBar).setOnSeekBarChangeListener(SkuSeekBarListener(this, skuDetailsList, selectedSkuWrapped))
            dialogFragment.requireView().findViewById<AppCompatButton>(ResourceIds.buyBtn).setOnClickListener(BuyButtonClickListener(this, selectedSkuWrapped))

        } else {
            // The toast is wrapped so that a failure to show it does not stop the dialog from
            // being cancelled.
            try {
                Toast.makeText(dialogFragment.activity, "Ops! Something went wrong.", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {

            }
            dialogFragment.dialog?.cancel()
            Log.i(
                "querySkuDetailsAsync",
                "FAIL: " + billingResult + ".responseCode"
            )
        }
    }
}
