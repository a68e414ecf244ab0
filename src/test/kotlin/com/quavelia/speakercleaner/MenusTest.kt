/*
 * Robolectric checks of the outward actions on two screens. Each success-screen button and each
 * drawer item must start the expected intent (Play Store details or search, share, mail, policy
 * URL) or open the donate dialog. The success screen must also log one analytics event per click,
 * and each drawer selection must leave the drawer closed. Started activities are taken from the
 * application shadow one at a time, so each check reads the intent started by the click just
 * before it.
 */
package com.quavelia.speakercleaner

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import app.res.ids.ResourceIds
import com.android.billingclient.api.BillingStore
import com.google.android.material.navigation.NavigationView
import com.quavelia.speakercleaner.activity.SuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The success screen's buttons and the drawer menu's items. */
@RunWith(RobolectricTestRunner::class)
class MenusTest {
    /**
     * Expected from both the success screen's rate button and the drawer's rate item.
     */
    private val rate = "market://details?id=com.quavelia.speakercleaner"

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next one. A click
     * that started nothing gives null, which fails at once against the non-null return type.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Before
    fun setUp() {
        // After prepare, two products are added: i = 1 gives remove_ads_1 at €1.00 priced
        // 1_000_000 micros, and i = 2 gives remove_ads_2 at €2.00 priced 2_000_000 micros.
        AndroidPart.prepare()
        // With products for sale the donate dialog stays open.
        for (i in 1..2) BillingStore.addProduct("remove_ads_$i", "€$i.00", i * 1_000_000L)
    }

    @Test
    fun successScreenRatesOpensTheGeneratorDonatesAndCloses() {
        AndroidPart.launch()
        // setup() takes the success activity through create, start and resume, so its buttons can
        // be clicked.
        val success = Robolectric.buildActivity(SuccessActivity::class.java).setup().get()
        fun click(id: Int) = success.findViewById<View>(id).performClick()

        click(ResourceIds.rateBtn)
        assertEquals(rate, started().dataString)
        // The text link and the image must lead to the same Play Store search, with %20 encoding
        // the space in the query.
        for (id in listOf(ResourceIds.downloadFrequencyGenerator, ResourceIds.frequencyGeneratorImage)) {
            click(id)
            assertEquals("market://search?q=frequency%20generator", started().dataString)
        }
        click(ResourceIds.donateBtn)
        // DialogFragment.show commits a fragment transaction that runs later on the looper, so the
        // looper is run before the tag is looked up.
        AndroidPart.idle()
        assertTrue(success.supportFragmentManager.findFragmentByTag("DIALOG_DONATE") is DialogFragment)
        // Log messages pile up over the test, so containsAll accepts the four events in any order
        // and alongside other messages.
        assertTrue(events().containsAll(listOf("successScreenShown", "rateClicked", "frequencyGeneratorClicked", "donateClicked")))
        click(ResourceIds.closeBtn)
        assertTrue(success.isFinishing)
    }

    @Test
    fun drawerItemsActAndCloseTheDrawer() {
        val main = AndroidPart.launch()
        val drawer = main.findViewById<DrawerLayout>(ResourceIds.drawer_layout)
        val menu = main.findViewById<NavigationView>(ResourceIds.nav_view).menu
        // Each selection opens the drawer without animation and performs the item. It then runs 30
        // steps of 16 ms on the looper, about 480 ms in all, calling computeScroll after each so
        // the closing slide can finish before the drawer is checked.
        fun select(id: Int) {
            drawer.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(id, 0)
            repeat(30) { AndroidPart.idle(16); drawer.computeScroll() }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }

        select(ResourceIds.nav_remove_ads)
        // The cast throws if no fragment has this tag, so this also checks that the remove-ads
        // item opened the donate dialog.
        val donate = main.supportFragmentManager.findFragmentByTag("DIALOG_DONATE") as DialogFragment
        assertEquals(View.VISIBLE, donate.requireView().findViewById<View>(ResourceIds.dialog_donate_text).visibility)
        donate.dismiss()
        select(ResourceIds.nav_rate)
        assertEquals(rate, started().dataString)
        select(ResourceIds.nav_share)
        started().let {
            assertEquals(Intent.ACTION_SEND, it.action)
            // Only the end of the share text is checked: it must finish with the package's id
            // parameter.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.quavelia.speakercleaner"))
        }
        select(ResourceIds.nav_feedback)
        started().let {
            assertEquals("mailto:", it.dataString)
            assertTrue(it.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains(main.getString(R.string.app_name)))
        }
        select(ResourceIds.nav_policy)
        assertEquals(main.getString(R.string.privacy_policy_url), started().dataString)
    }
}
