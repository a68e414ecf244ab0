/*
 * Checks the remove-ads dialog opened from the drawer against BillingStore. The store is filled
 * with ten remove_ads products at shuffled prices and one unrelated product. Each test launches
 * afresh. fillStore must come before open so the dialog's price query finds the products.
 * openWithPrices waits for the amount view to become visible, which shows the query has answered.
 * The tests cover the price order, the seek bar's pick, the toast for an empty store, a refused
 * buy, and a paid buy that runs through the billing activity to a fresh launcher and a premium
 * main screen.
 */
package com.quavelia.speakercleaner

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.res.ids.ResourceIds
import com.android.billingclient.api.BillingStore
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.material.navigation.NavigationView
import com.quavelia.speakercleaner.activity.LauncherActivity
import com.quavelia.speakercleaner.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The remove-ads dialog on the billing stand-in: prices, the buy flow, the purchase update. */
@RunWith(RobolectricTestRunner::class)
class DonateTest {
    // remove_ads_N costs prices[N - 1] euros; sorted, they are 1..10.
    private val prices = listOf(5, 2, 9, 1, 7, 10, 3, 8, 4, 6)
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        AndroidPart.prepare()
        main = AndroidPart.launch()
    }

    private fun fillStore() {
        // Prices are in micros, so €5 is 5_000_000. The seek bar max of 9 in the first test shows
        // that only the ten remove_ads products are listed and other_item is left out.
        prices.forEachIndexed { i, euros -> BillingStore.addProduct("remove_ads_${i + 1}", "€$euros.00", euros * 1_000_000L) }
        BillingStore.addProduct("other_item", "€0.50", 500_000L)
    }

    /** Opens the dialog from the drawer; returns it once its prices show. */
    private fun open() {
        // Runs the drawer's handler as a tap would, which shows the dialog tagged DIALOG_DONATE.
        main.findViewById<NavigationView>(ResourceIds.nav_view).menu.performIdentifierAction(ResourceIds.nav_remove_ads, 0)
    }

    private fun openWithPrices(): DialogFragment {
        open()
        var dialog: DialogFragment? = null
        // The fragment is looked up again on each round, since it is added only after a looper
        // pass.
        AndroidPart.waitFor("the prices") {
            dialog = main.supportFragmentManager.findFragmentByTag("DIALOG_DONATE") as DialogFragment?
            dialog?.view?.findViewById<View>(ResourceIds.remove_ads_dialog_amount)?.visibility == View.VISIBLE
        }
        return dialog!!
    }

    private fun amount(dialog: DialogFragment) = dialog.requireView().findViewById<TextView>(ResourceIds.remove_ads_dialog_amount).text.toString()

    @Test
    fun pricesAreSortedAndTheSeekBarPicksOne() {
        fillStore()
        val dialog = openWithPrices()
        val seekBar = dialog.requireView().findViewById<SeekBar>(ResourceIds.remove_ads_seekBar)
        // Ten prices give positions 0 to 9. The starting position 1 is the second cheapest, €2.00.
        assertEquals(9, seekBar.max)
        assertEquals(1, seekBar.progress)
        assertEquals("€2.00", amount(dialog))
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(ResourceIds.remove_ads_progress_bar_spinner).visibility)
        // Position 6 in the sorted list 1 to 10 is €7.00.
        seekBar.progress = 6
        assertEquals("€7.00", amount(dialog))
    }

    @Test
    fun anEmptyStoreShowsAToastAndCloses() {
        open()
        // With no products, the dialog shows this toast and then closes.
        AndroidPart.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Ops! Something went wrong." }
        // One more pass lets the dismissal commit before the fragment is looked up.
        AndroidPart.idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("DIALOG_DONATE"))
    }

    @Test
    fun aRefusedBuyClosesTheDialogAndBuysNothing() {
        fillStore()
        val dialog = openWithPrices()
        // nextBuyPaid is left as BillingStore.reset leaves it, and this test expects that state to
        // refuse the buy.
        dialog.requireView().findViewById<View>(ResourceIds.buyBtn).performClick()
        AndroidPart.idle()
        assertFalse(dialog.isAdded)
        assertTrue(BillingStore.getPurchases("inapp").isEmpty())
        // No activity is started, so the launcher is not restarted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aPaidBuyRestartsTheLauncherWhichLaunchesPremium() {
        fillStore()
        BillingStore.nextBuyPaid = true
        val dialog = openWithPrices()
        // Position 4 in the sorted list is €5, and prices[0] is 5, so this picks remove_ads_1, the
        // sku checked below.
        dialog.requireView().findViewById<SeekBar>(ResourceIds.remove_ads_seekBar).progress = 4
        dialog.requireView().findViewById<View>(ResourceIds.buyBtn).performClick()
        // The purchase passes through the billing proxy activity and then a new launcher, which
        // must open MainActivity in premium mode.
        AndroidPart.follow(ProxyBillingActivity::class.java)
        AndroidPart.follow(LauncherActivity::class.java)
        val premium = AndroidPart.follow(MainActivity::class.java)
        assertEquals("remove_ads_1", BillingStore.getPurchases("inapp").single().sku)
        assertTrue(SpeakerCleanerApp.premium)
        assertEquals(View.VISIBLE, premium.findViewById<View>(ResourceIds.crown).visibility)
    }
}
