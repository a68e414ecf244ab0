/*
 * Owns the billing client. connect builds it, routes purchase updates to PurchaseUpdateListener
 * and starts the connection, whose result reaches BillingConnectionListener. acknowledgePurchase
 * needs connect to have run first, because it dereferences the client with !!.
 */
package app.monetization

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient

class BillingManager {
    var billingClient: BillingClient? = null

    fun connect(activity: Activity, billingClientSetupListener: BillingSetupListener) {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(PurchaseUpdateListener(activity))
            .enablePendingPurchases()
            .build()
        billingClient!!.startConnection(BillingConnectionListener(billingClientSetupListener))

    }

    fun acknowledgePurchase(purchaseToken: String) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, NoOpPurchaseListener)
    }

    interface BillingSetupListener


}
