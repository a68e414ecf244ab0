/*
 * Robolectric checks of the app's launch path. AndroidPart.prepare() runs in setUp before each
 * test. Without a purchase, launch must leave the app non-premium, with an interstitial loaded or
 * already shown, a visible banner that is loading and the crown hidden, and it must log the FCM
 * token. With an unacknowledged remove_ads_3 purchase in BillingStore, launch must turn the app
 * premium, acknowledge that purchase, show the crown and create no ads. A billing setup error or a
 * disconnect must still finish the launcher and lead to MainActivity, and a failed token fetch
 * must be logged with its exception.
 */
package com.quavelia.speakercleaner

import android.view.View
import app.ads.FcmTokenListener
import app.ads.LauncherActivityHandler
import app.monetization.AdManager
import app.monetization.BillingConnectionListener
import app.res.ids.ResourceIds
import b.b.a.a.g_2
import com.android.billingclient.api.BillingStore
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.quavelia.speakercleaner.activity.LauncherActivity
import com.quavelia.speakercleaner.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = AndroidPart.prepare()

    @Test
    fun unpaidLaunchStartsAdsThenOpensTheMainScreen() {
        val main = AndroidPart.launch()
        assertFalse(SpeakerCleanerApp.premium)
        assertTrue(AdManager.instance.interstitial!!.isLoaded || AdManager.instance.lastShownTime > 0)
        assertEquals(View.VISIBLE, main.findViewById<AdView>(ResourceIds.adView).visibility)
        assertTrue(main.findViewById<AdView>(ResourceIds.adView).isLoading)
        assertEquals(View.GONE, main.findViewById<View>(ResourceIds.crown).visibility)
        // The FCM token is fetched and logged at launch.
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
        // The logged message must equal the whole token read back from FirebaseInstanceId, not
        // just contain it.
        assertTrue(ShadowLog.getLogsForTag("FCM_TOKEN").any { it.msg == token })
    }

    @Test
    fun purchasedRemoveAdsLaunchesPremiumWithoutAds() {
        // The purchase starts unacknowledged, and the returned token is kept so the same purchase
        // can be found again after launch.
        val token = BillingStore.addPurchase("remove_ads_3", Purchase.PurchaseState.PURCHASED, false, null)
        val main = AndroidPart.launch()
        assertTrue(SpeakerCleanerApp.premium)
        // single throws unless exactly one inapp purchase carries this token, so a duplicate fails
        // the test too; isAcknowledged then shows that the launch acknowledged it.
        assertTrue(BillingStore.getPurchases("inapp").single { it.purchaseToken == token }.isAcknowledged)
        assertEquals(View.VISIBLE, main.findViewById<View>(ResourceIds.crown).visibility)
        assertEquals(View.GONE, main.findViewById<View>(ResourceIds.adView).visibility)
        // Null rather than unloaded: a premium launch must not create an interstitial object at
        // all.
        assertNull(AdManager.instance.interstitial)
    }

    @Test
    fun billingErrorOrDisconnectOpensTheMainScreen() {
        // Each lambda feeds one failure to a new listener: a setup result with response code 3,
        // which is not OK's 0, or a service disconnect.
        for (fail in listOf<(BillingConnectionListener) -> Unit>(
            { it.onBillingSetupFinished(g_2.a().apply { a = 3 }.a()) },
            { it.onBillingServiceDisconnected() })) {
            // The launcher is only created, not started or resumed, and the listener is built
            // around its handler by hand and called directly.
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).create().get()
            fail(BillingConnectionListener(LauncherActivityHandler(launcher)))
            assertTrue(launcher.isFinishing)
            AndroidPart.follow(MainActivity::class.java)
        }
    }

    @Test
    fun aFailedTokenFetchIsLogged() {
        // Tasks.forException yields a task that has already failed with this exception, and the
        // listener gets it directly.
        FcmTokenListener.onComplete(Tasks.forException(IllegalStateException("no network")))
        assertTrue(ShadowLog.getLogsForTag("FCM_TOKEN").any { it.throwable?.message == "no network" })
    }
}
