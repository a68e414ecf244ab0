/*
 * Process-wide state: a premium flag and one BillingManager shared by the activities, plus
 * analytics setup before any activity logs events.
 */
package com.quavelia.speakercleaner

import android.app.Application
import app.analytics.Analytics
import app.monetization.BillingManager
import com.google.firebase.analytics.FirebaseAnalytics

class SpeakerCleanerApp : Application() {

    companion object {
        var premium = false
        var billingManager = BillingManager()
    }

    override fun onCreate() {
      Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        super.onCreate()
    }

}
