/*
 * Decides where the app goes at start. It reuses or opens the shared billing connection and checks
 * in-app purchases for a remove_ads item. It then either marks the app premium and opens the main
 * screen, or loads an interstitial whose load result opens the main screen.
 * BillingConnectionListener and InterstitialListener call back into queryPurchases and
 * openMainActivity through the handler objects, so those two methods are reached from outside this
 * class.
 */
package com.quavelia.speakercleaner.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.res.ids.ResourceIds
import app.ads.FcmTokenListener
import app.ads.LauncherActivityCallback
import app.ads.LauncherActivityHandler
import app.monetization.AdManager
import app.monetization.BillingManager
import app.monetization.InterstitialListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.firebase.iid.FirebaseInstanceId
import com.quavelia.speakercleaner.R
import com.quavelia.speakercleaner.SpeakerCleanerApp

class LauncherActivity : AppCompatActivity() {
    /**
     * Held in the Application companion, so a connected client outlives relaunches of this
     * activity.
     */
    private val billingManager = SpeakerCleanerApp.billingManager


    fun queryPurchases() {
        val queryPurchasesResult = billingManager.billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
        val purchasesList = queryPurchasesResult.purchasesList
        if (purchasesList != null) {
            for (purchase in purchasesList) {
                // The first purchase whose sku contains remove_ads decides the outcome; purchases
                // after it are not checked.
                if (purchase.sku.contains("remove_ads")) {
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            if (!purchase.isAcknowledged) {
                                billingManager.acknowledgePurchase(purchase.purchaseToken)
                            }
                            SpeakerCleanerApp.premium = true
                            openMainActivity()
                            return
                        }
                    }
                    // A remove_ads purchase in any other state returns here without opening the
                    // main screen or loading ads.
                    return
                }
            }
            // Reached only when no remove_ads purchase exists. The callback has to be non-null
            // before the load finishes, since InterstitialListener opens the main screen only
            // while it is set.
            AdManager.instance.run {
                callback = LauncherActivityCallback(
                    this@LauncherActivity
                )
                MobileAds.initialize(this@LauncherActivity)
                interstitial = InterstitialAd(this@LauncherActivity)
                interstitial!!.adUnitId = "YOUR_AD_UNIT_ID"
                interstitial!!.loadAd(AdRequest.Builder().build())
                interstitial!!.adListener = InterstitialListener(
                    this
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener)
        // A client that is already connected skips a new connection and queries purchases at once.
        if (billingManager.billingClient != null) {
            if (billingManager.billingClient!!.isReady) {
                queryPurchases()
                findViewById<TextView>(ResourceIds.loading_text).animate().alpha(1f).start()
                findViewById<ImageView>(ResourceIds.image).animate().alpha(1f).start()
                return
            }
        }
        // Otherwise connect; BillingConnectionListener later calls queryPurchases on success or
        // openMainActivity on failure or disconnect.
        billingManager.connect(this, LauncherActivityHandler(this))
        findViewById<TextView>(ResourceIds.loading_text).animate().alpha(1f).start()
        findViewById<ImageView>(ResourceIds.image).animate().alpha(1f).start()
    }

    fun openMainActivity() {
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main screen does not
        // return here; the zero transition suppresses the switch animation.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        overridePendingTransition(0, 0)
        finish()
    }
}
