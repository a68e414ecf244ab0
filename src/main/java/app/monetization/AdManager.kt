/*
 * Keeps one shared interstitial and banner loader. showInterstitial shows the interstitial only
 * when it is loaded and more than 15 seconds have passed since lastShownTime, which
 * InterstitialListener stamps when an ad closes. When no ad is loaded, it requests a new load
 * instead.
 */
package app.monetization

import android.app.Activity
import android.util.Log
import android.view.View
import app.res.ids.ResourceIds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class AdManager {
    companion object {
        @JvmStatic
        val instance = AdManager()
    }

    var callback: AdCallback? = null
    var interstitial: InterstitialAd? = null
    /**
     * Stays 0 until the first close, so the first loaded interstitial always passes the 15-second
     * check.
     */
    var lastShownTime = 0L

    fun showInterstitial() {
        interstitial?.let {
            // Example: closed at 100000 ms and called at 110000 ms gives 10000, which is not over
            // 15000, so nothing shows, and because the ad is loaded no reload is requested.
            if (it.isLoaded && System.currentTimeMillis() - lastShownTime > 15000) {
                it.show()
            } else {
                Log.i("ADS", "The interstitial wasn't loaded yet.")
                if (!it.isLoaded) {
                    val adRequest = AdRequest.Builder().build()
                    it.loadAd(adRequest)
                }
            }
        }

    }

    /**
     * The activity's layout must contain the adView id; the view is made visible after its request
     * is issued.
     */
    fun loadBanner(activity: Activity) {
        val adRequest = AdRequest.Builder().build()
        activity.findViewById<AdView>(ResourceIds.adView).loadAd(adRequest)
        activity.findViewById<AdView>(ResourceIds.adView).visibility = View.VISIBLE
    }
    interface AdCallback
}
