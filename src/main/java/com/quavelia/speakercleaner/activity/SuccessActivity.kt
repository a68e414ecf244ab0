/*
 * Success screen: logs a successScreenShown analytics event and wires the close, rate, donate and
 * frequency-generator views to SuccessClickListener with indexes 0 to 4. When shouldShowAd is set,
 * it also asks for an interstitial as it finishes.
 */
package com.quavelia.speakercleaner.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.res.ids.ResourceIds
import app.analytics.Analytics
import app.monetization.AdManager
import com.quavelia.speakercleaner.R
import unnamed.SuccessClickListener

class SuccessActivity : AppCompatActivity() {
    /**
     * Set from outside through setShouldShowAd; it is false by default, so finishing shows no ad.
     */
    var shouldShowAd = false

    companion object {
        @JvmStatic
        fun setShouldShowAd(activity: SuccessActivity, shouldShowAd: Boolean) {
            activity.shouldShowAd = shouldShowAd
        }
    }

    override fun finish() {
        if (shouldShowAd) {
            // Placed in finish so every close that goes through finish triggers the ad request;
            // showInterstitial itself still checks that the ad is loaded and that the 15-second
            // gap has passed.
            AdManager.instance.showInterstitial()
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success)
        Log.d("MyLoggingExclusive", "successScreenShown")
        // Requires SpeakerCleanerApp.onCreate to have filled the lateinit analytics field first,
        // or reading it throws.
        Analytics.firebaseAnalytics.logEvent("successScreenShown", null)
        findViewById<ImageView>(ResourceIds.closeBtn).setOnClickListener(SuccessClickListener(0, this))
        findViewById<AppCompatButton>(ResourceIds.rateBtn).setOnClickListener(SuccessClickListener(1, this))
        findViewById<AppCompatButton>(ResourceIds.donateBtn).setOnClickListener(SuccessClickListener(2, this))
        findViewById<AppCompatButton>(ResourceIds.downloadFrequencyGenerator).setOnClickListener(SuccessClickListener(3, this))
        findViewById<ImageView>(ResourceIds.frequencyGeneratorImage).setOnClickListener(SuccessClickListener(4, this))
    }
}
