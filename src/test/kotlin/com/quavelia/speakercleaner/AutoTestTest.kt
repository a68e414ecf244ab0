/*
 * Drives the main screen under Robolectric through the automatic speaker test. Each test starts
 * from a fresh launch made in setUp. start() clicks Start, keeps the service intent so its extras
 * can be checked, and delivers it so the service's ToneGenerator thread runs. The tests then check
 * the tone thread, view visibility, the pager's touch listener and the analytics events logged
 * under the FirebaseAnalytics tag. AndroidPart.idle advances the main looper's clock to cover
 * seconds of the test.
 */
package com.quavelia.speakercleaner

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.audio.ToneGenerator
import app.res.ids.ResourceIds
import app.speaker.test.TouchBlocker
import com.airbnb.lottie.LottieAnimationView
import com.quavelia.speakercleaner.activity.MainActivity
import me.relex.circleindicator.CircleIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The main screen and the automatic test: start, progress, the three ways to stop, the finish. */
@RunWith(RobolectricTestRunner::class)
class AutoTestTest {
    /**
     * setUp sets this afresh for each test, and every view lookup goes through it.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // prepare must run before launch. It clears statics left by the previous test and readies
        // the sound service for the screen's bind.
        AndroidPart.prepare()
        main = AndroidPart.launch()
    }

    private fun <T : View> view(id: Int): T = main.findViewById(id)

    /**
     * Reads back the event names that the app writes to the log under the FirebaseAnalytics tag.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    /** Clicks Start and plays Android's part; returns the intent that started the service. */
    private fun start(): android.content.Intent {
        view<View>(ResourceIds.startBtn).performClick()
        // The intent is peeked, not taken, so deliverStarts still finds and delivers it. Taking it
        // here would leave the service unstarted.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()
        AndroidPart.deliverStarts()
        return intent
    }

    private fun assertTonePlays(playing: Boolean) {
        // When a stop is expected, this waits up to 2 s for the thread to end. The thread checks
        // running only between buffers, each a twentieth of a second of samples.
        val tone: ToneGenerator = AndroidPart.service.playerThread
        if (!playing) tone.join(2_000)
        assertEquals(playing, tone.isAlive)
    }

    private fun assertRestored() {
        assertTonePlays(false)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.progressAnim).visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.stopBtn).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.startBtn).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.cardTips).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.speaker_selector_container).visibility)
        assertTrue(view<View>(ResourceIds.modeSwitch).isEnabled)
        assertNull(shadowOf(view<View>(ResourceIds.pager)).onTouchListener)
        // Idling 5 s first lets any delayed clearing of the progress text run before the check.
        AndroidPart.idle(5_000)
        assertEquals("", view<TextView>(ResourceIds.textProgress).text.toString())
    }

    @Test
    fun mainScreenShowsTwoPagesAndTheMenuIconOpensTheDrawer() {
        // The pager has two pages, and the indicator draws one child per page.
        assertEquals(2, view<ViewPager>(ResourceIds.pager).adapter!!.count)
        assertEquals(2, view<CircleIndicator>(ResourceIds.indicator).childCount)
        // No test runs: the pager takes swipes.
        assertNull(shadowOf(view<View>(ResourceIds.pager)).onTouchListener)
        // Robolectric runs an endless animation once: the bulb has played.
        assertTrue(view<LottieAnimationView>(ResourceIds.animBulb).progress > 0f)
        // The toolbar's only ImageButton is the navigation icon. single() fails if there is none
        // or more than one.
        val toolbar = view<Toolbar>(ResourceIds.toolBar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        // Robolectric draws nothing: the drawer's slide runs on computeScroll, as a frame would.
        val drawer = view<DrawerLayout>(ResourceIds.drawer_layout)
        // Sixty 16 ms steps, about a second, give the slide time to finish.
        repeat(60) { AndroidPart.idle(16); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun startPlaysTheSteadyToneOnTheLoudspeakerAndShowsProgress() {
        val intent = start()
        // With the mode switch off, the mode is AUTO_1. The default true makes a missing extra
        // fail the check.
        assertEquals("AUTO_1", intent.getStringExtra("mode"))
        assertFalse(intent.getBooleanExtra("isEarSpeaker", true))
        assertTonePlays(true)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.cardTips).visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.speaker_selector_container).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.progressAnim).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.stopBtn).visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.startBtn).visibility)
        assertFalse(view<View>(ResourceIds.modeSwitch).isEnabled)
        // While the test runs, TouchBlocker keeps the pager from taking swipes.
        assertSame(TouchBlocker, shadowOf(view<View>(ResourceIds.pager)).onTouchListener)
        // 20 s of the 80 s test is 25 %.
        val percent = { view<TextView>(ResourceIds.textProgress).text.toString().removeSuffix("%").toInt() }
        val before = percent()
        AndroidPart.idle(20_000)
        // The change from before is compared, not the raw value, since some progress may already
        // show after start. A tolerance of 1 covers rounding of the percent.
        assertEquals(25.0, (percent() - before).toDouble(), 1.0)
        assertTrue(events().containsAll(listOf("modeAuto1Started", "speakerUsed")))
    }

    @Test
    fun pulseModeWithTheEarpieceSwitchPlaysThePulsedToneInTheEarpiece() {
        // The mode switch on selects AUTO_2, the pulsed tone. The speaker switch on selects the
        // earpiece.
        view<SwitchCompat>(ResourceIds.modeSwitch).isChecked = true
        view<SwitchCompat>(ResourceIds.speaker_selector_switch).isChecked = true
        val intent = start()
        assertEquals("AUTO_2", intent.getStringExtra("mode"))
        // The default false makes a missing extra fail the check.
        assertTrue(intent.getBooleanExtra("isEarSpeaker", false))
        assertTrue(events().containsAll(listOf("modeAuto2Started", "earphoneSpeakerUsed")))
    }

    @Test
    fun stopButtonPageSwipeAndLeavingTheScreenEachStopTheTest() {
        start()
        view<View>(ResourceIds.stopBtn).performClick()
        assertRestored()

        start()
        // Moving to the second page stops a running test, as the Stop button does.
        view<ViewPager>(ResourceIds.pager).setCurrentItem(1, false)
        assertRestored()

        // The test returns to the first page, where Start is, before the third run.
        view<ViewPager>(ResourceIds.pager).setCurrentItem(0, false)
        start()
        // Pausing the activity is how Android reports that the user left the screen.
        AndroidPart.controller.pause()
        assertRestored()
    }

    @Test
    fun afterEightySecondsTheSuccessAnimationThenTheFinishDialogShow() {
        start()
        var halfSeconds = 0
        // Advances in half-second steps until the success animation shows, giving up after 200
        // steps (100 s).
        while (view<View>(ResourceIds.successAnim).visibility != View.VISIBLE && halfSeconds < 200) { AndroidPart.idle(500); halfSeconds++ }
        // halfSeconds / 2 is the seconds taken, checked to be within 3 s of 80.
        assertEquals(80.0, halfSeconds / 2.0, 3.0)
        assertTonePlays(false)
        assertTrue(view<View>(ResourceIds.modeSwitch).isEnabled)
        // 1.8 s more lets the success animation end and the finish dialog open.
        AndroidPart.idle(1_800)
        val dialog = main.supportFragmentManager.findFragmentByTag("FINISH_DIALOG") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(View.GONE, view<View>(ResourceIds.successAnim).visibility)
        assertNull(shadowOf(view<View>(ResourceIds.pager)).onTouchListener)
    }
}
