/*
 * Reacts to purchase flow results by starting LauncherActivity again when a purchase succeeds or
 * the item is already owned. The launcher then queries purchases again and can mark the app
 * premium. Any other response code leaves the current screen as it is.
 */
package app.monetization

import android.app.Activity
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.quavelia.speakercleaner.activity.LauncherActivity

class PurchaseUpdateListener(private val activity: Activity) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                activity.startActivity(Intent(activity, LauncherActivity::class.java))
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                activity.startActivity(Intent(activity, LauncherActivity::class.java))
            }
            else -> {
            }
        }
    }
}
