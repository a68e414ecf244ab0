/*
 * Turns the billing connection result into the launcher's next step. A successful setup lets the
 * launcher query purchases, while any other response code or a dropped connection sends it
 * straight to the main screen. The listener passed in must be a LauncherActivityHandler, because
 * every callback casts it to that type to reach its activity, and any other type makes the cast
 * throw.
 */
package app.monetization

import android.util.Log
import app.ads.LauncherActivityHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingConnectionListener(private val callback: BillingManager.BillingSetupListener) : BillingClientStateListener {



    override fun onBillingServiceDisconnected() {
        Log.i("BILLING_CONNECTION","DISCONNECTED")
        (callback as LauncherActivityHandler).run {
            activity.openMainActivity()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.i("BILLING_CONNECTION","RESULT OK")
                (callback as LauncherActivityHandler).run {
                    activity.queryPurchases()
                }
            }
            else -> {
                Log.i("BILLING_CONNECTION", "RESULT: ${billingResult.responseCode}")
                (callback as LauncherActivityHandler).run {
                    activity.openMainActivity()
                }
            }
        }
    }
}
