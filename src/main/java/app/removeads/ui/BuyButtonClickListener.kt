/*
 * Runs a purchase when the buy button is clicked. It reads the SKU currently held in the shared
 * Ref, which SkuDetailsResponseListener seeds and SkuSeekBarListener updates. Before asking for a
 * buy intent bundle, it checks the client's state and flags in a fixed order. The bundle request
 * runs as a Future with a 5000 ms timeout. Response code 0 starts ProxyBillingActivity with the
 * bundle's PendingIntent. Any other code is passed to the PurchaseUpdateListener returned by
 * d.a(). Timeouts and other exceptions hand a u constant to billingClientImpl.a.
 */
package app.removeads.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.monetization.PurchaseUpdateListener
import b.b.a.a.d_2
import b.b.a.a.f_2
import b.b.a.a.g_2
import b.b.a.a.j
import b.b.a.a.m
import b.b.a.a.n
import b.b.a.a.p
import b.b.a.a.u
import b.b.a.b.a_2
import com.android.billingclient.api.ProxyBillingActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref

/**
 * The Ref is the same instance SkuSeekBarListener writes, so a click buys whatever position the
 * slider was last moved to.
 */
class BuyButtonClickListener(val responseListener: SkuDetailsResponseListener,
                             val selectedSkuWrapped: Ref.ObjectRef<j> ) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The SKU is read once per click; every later step uses params.g.
        val selectedSku = selectedSkuWrapped.element
        val params = f_2()
        // Every field except g is set to an empty value. The checks below on a, b, c, e, f and h
        // therefore see only these defaults.
        params.a = null
        params.b = null
        params.e = null
        params.c = null
        params.d = null
        params.f = 0
        params.g = selectedSku
        params.h = false
        val billingClient = responseListener.billingClient
        // This is only dereferenced on the success path, where the intent is started.
        val activity: Activity? = responseListener.dialogFragment.activity
        // Launches the billing flow for the selected SKU; the dialog is closed afterwards in every case
        fun run()  {
            // The cast requires the client's runtime type to be d_2. It sits outside the try, so a
            // ClassCastException is not caught here.
            val billingClientImpl = billingClient as d_2
            // If the client reports false, u.n is passed to it and the method returns. The dialog
            // is still cancelled afterwards.
            if (!billingClientImpl.a()) {
                billingClientImpl.a(u.n)
                return
            }

            val skuType = params.g?.b?.optString("type")
            val sku = params.g?.b?.optString("productId")
            val hasRewardToken = params.g?.b?.has("rewardToken") ?: false
            if (sku == null) {
                a_2.b("BillingClient", "Please fix the input params. SKU can't be null.")
                billingClientImpl.a(u.k)
                return
            }

            if (skuType == null) {
                a_2.b("BillingClient", "Please fix the input params. SkuType can't be null.")
                billingClientImpl.a(u.l)
                return
            }

            // A "subs" SKU needs client flag j. The checks run in order, so the first one that
            // fails decides which u constant is reported.
            if (skuType == "subs" && !billingClientImpl.j) {
                a_2.b("BillingClient", "Current client doesn't support subscriptions.")
                billingClientImpl.a(u.p)
                return
            }

            val oldSkuPurchaseToken = params.c != null
            // This is true if any extra field is set or g.b() returns non-null. With the defaults
            // above, only params.g?.b() can make it true.
            val extraParams = !(!params.h && params.b == null && params.a == null && params.e == null && params.f == 0 && params.g?.b() == null)
            if (oldSkuPurchaseToken && !billingClientImpl.k) {
                a_2.b("BillingClient", "Current client doesn't support subscriptions update.")
                billingClientImpl.a(u.q)
                return
            }

            if (extraParams && !billingClientImpl.l) {
                a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.")
                billingClientImpl.a(u.h)
                return
            }

            // A reward token needs flag l on its own, even when extraParams is false.
            if (hasRewardToken) {
                if (!billingClientImpl.l) {
                    a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.")
                    billingClientImpl.a(u.h)
                    return
                }
            }

            a_2.a("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType)
            // The task type depends on the client. With flag l set it submits n with the extra
            // bundle. Otherwise it submits m when an old purchase token is present, else p. Each
            // is handed to billingClientImpl.a with 5000L and null.
            fun createBuyIntentFuture(): Future<*>? {
                if (billingClientImpl.l) {
                    // a_2.a builds the base bundle from params and client fields m, p and b_4. The
                    // keys below are added on top of it.
                    val extraParams = a_2.a(
                        params,
                        billingClientImpl.m,
                        billingClientImpl.p,
                        billingClientImpl.b_4
                    )
                    if (!params.g?.c()?.isEmpty()!!) {
                        extraParams.putString("skuDetailsToken", params.g?.c())
                    }
                    if (!TextUtils.isEmpty(params.g?.b())) {
                        extraParams.putString("skuPackageName", params.g?.b())
                    }
                    if (hasRewardToken) {
                        extraParams.putString("rewardToken", params.g?.b?.optString("rewardToken"))
                        // childDirected and underAgeOfConsent are only added for reward SKUs, and
                        // only when the stored value is nonzero.
                        if (billingClientImpl.f != 0) {
                            extraParams.putInt("childDirected", billingClientImpl.f)
                        }
                        if (billingClientImpl.g != 0) {
                            extraParams.putInt("underAgeOfConsent", billingClientImpl.g)
                        }
                    }
                    if (!TextUtils.isEmpty(billingClientImpl.r)) {
                        extraParams.putString("accountName", billingClientImpl.r)
                    }
                    // Example: m false and params.a() true gives 7. m true gives 9 whatever
                    // params.a() returns.
                    val paramVersion = if (billingClientImpl.m) 9 else if (params.a()) 7 else 6
                    return billingClientImpl.a(
                        n(
                            billingClientImpl,
                            paramVersion,
                            sku,
                            skuType,
                            extraParams
                        ), 5000L, null)
                }
                return if (oldSkuPurchaseToken) billingClientImpl.a(
                    m(
                        billingClientImpl,
                        params,
                        sku
                    ), 5000L, null
                ) else billingClientImpl.a(p(billingClientImpl, sku, skuType), 5000L, null)
            }
            val buyIntentFuture = createBuyIntentFuture()
            try {
                // This blocks the click's thread for up to 5000 ms. A null future makes the !!
                // throw, and the generic handler below catches it and reports u.n.
                val buyIntentBundle: Bundle? = buyIntentFuture!!.get(
                    5000L,
                    TimeUnit.MILLISECONDS
                ) as Bundle?
                val responseCode: Int? = a_2.b(buyIntentBundle, "BillingClient")
                val debugMessage = a_2.a(buyIntentBundle, "BillingClient")
                // Only code 0 counts as success. Every other value goes to the purchase listener
                // with a null purchase list.
                if (responseCode != 0) {
                    a_2.b(
                        "BillingClient",
                        "Unable to buy item, Error response code: $responseCode"
                    )
                    val resultBuilder = g_2.a()
                    resultBuilder.a = responseCode!!
                    resultBuilder.b = debugMessage
                    val buildResult = resultBuilder.a()
                    (billingClientImpl.d.a() as PurchaseUpdateListener).onPurchasesUpdated(buildResult, null)
                } else {
                    // ProxyBillingActivity gets both the result receiver s and the PendingIntent
                    // stored under "BUY_INTENT", so the outcome of the purchase screen flows back
                    // through s.
                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                    intent.putExtra("result_receiver", billingClientImpl.s)
                    intent.putExtra(
                        "BUY_INTENT",
                        buyIntentBundle!!.getParcelable<PendingIntent>("BUY_INTENT")
                    )
                    activity!!.startActivity(intent)
                }
            } catch (e: TimeoutException) {
                a_2.b(
                    "BillingClient",
                    "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect"
                )
                billingClientImpl.a(u.o)
            } catch (e: CancellationException) {
                a_2.b(
                    "BillingClient",
                    "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect"
                )
                billingClientImpl.a(u.o)
            } catch (e: Exception) {
                a_2.b(
                    "BillingClient",
                    "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect"
                )
                billingClientImpl.a(u.n)
            }
        }


        run()
        // The ?. skips the cancel when the fragment holds no dialog.
        responseListener.dialogFragment.dialog?.cancel()
    }
}
