/*
 * Receives purchase acknowledgment results and discards them, so acknowledgePurchase needs no
 * response handling.
 */
package app.monetization

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

object NoOpPurchaseListener : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {

    }
}
