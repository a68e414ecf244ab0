/*
 * Uses the first interstitial load result, success or failure alike, to leave the launcher for the
 * main screen. It then clears the callback so later reloads do nothing there. After each close it
 * requests the next ad and records the close time for the 15-second gap.
 */
package app.monetization

import app.ads.LauncherActivityCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

class InterstitialListener(private val adManager: AdManager) : AdListener() {
    override fun onAdFailedToLoad(error: Int) {
        if (adManager.callback != null) {
            (adManager.callback as LauncherActivityCallback).run {
                AdManager.instance.callback = null
                activity.openMainActivity()
            }
        }
    }

    override fun onAdLoaded() {
        if (adManager.callback != null) {
            (adManager.callback as LauncherActivityCallback).run {
                AdManager.instance.callback = null
                activity.openMainActivity()
            }
        }
    }

    override fun onAdClosed() {
        adManager.interstitial!!.loadAd(AdRequest.Builder().build())
        adManager.lastShownTime = System.currentTimeMillis()
    }
}
