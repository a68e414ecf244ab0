/*
 * Runs the manual tone test on the launched main screen from start to finish. The seek bar sets
 * the label, and Start sends a MANUAL start intent carrying that frequency. deliverStarts hands
 * that intent to the service, whose playerThread then runs, and moving the bar must change the
 * frequency of that same thread. While the tone plays, the start button and tips card are hidden,
 * the pager's touch listener is TouchBlocker2 and both start events are logged. Stop ends the
 * thread, brings back the start and test buttons and removes the touch listener.
 */
package com.quavelia.speakercleaner

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.res.ids.ResourceIds
import app.speaker.test.TouchBlocker2
import com.quavelia.speakercleaner.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The manual test: the seek bar picks the tone, Start plays it, moving the bar retunes it, Stop. */
@RunWith(RobolectricTestRunner::class)
class ManualTestTest {
    @Test
    fun seekBarPicksStartPlaysMovingRetunesAndStopShowsTheTestButton() {
        AndroidPart.prepare()
        val main: MainActivity = AndroidPart.launch()
        fun <T : View> view(id: Int): T = main.findViewById(id)
        val seekBar = view<SeekBar>(ResourceIds.manualSeekBar)
        val label = view<TextView>(ResourceIds.frequencyValueTextView)

        // Two points of the bar's mapping are checked: progress 850 shows 1000 Hz and, further
        // down, 350 shows 500 Hz, so a 500-step move changes the frequency by 500 Hz.
        seekBar.progress = 850
        assertEquals("1000 Hz", label.text.toString())
        view<View>(ResourceIds.manualStartBtn).performClick()
        // Robolectric records startService calls instead of running the service, so the intent is
        // read here, peeked without being removed, and reaches the service only through
        // deliverStarts.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()
        assertEquals("MANUAL", intent.getStringExtra("mode"))
        assertEquals(1000f, intent.getFloatExtra("freq", 0f))
        AndroidPart.deliverStarts()
        // The thread is captured once so that the retune and stop checks are made on this same
        // object.
        val tone = AndroidPart.service.playerThread
        assertTrue(tone.isAlive)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.manualStartBtn).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.manualStopBtn).visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.cardTips).visibility)
        // assertSame checks identity: the listener must be the TouchBlocker2 object itself.
        assertSame(TouchBlocker2, shadowOf(view<View>(ResourceIds.pager)).onTouchListener)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.containsAll(listOf("modeManualStarted", "speakerUsed")))

        seekBar.progress = 350
        assertEquals("500 Hz", label.text.toString())
        // The frequency is read from the thread captured at Start, so the bar must retune the
        // running tone in place.
        assertEquals(500f, tone.frequency)

        view<View>(ResourceIds.manualStopBtn).performClick()
        // join waits at most 2 s, so a thread that does not react to Stop fails the next assertion
        // instead of hanging the test.
        tone.join(2_000)
        assertFalse(tone.isAlive)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.manualStartBtn).visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.manualStopBtn).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.manualTestBtn).visibility)
        assertEquals(View.INVISIBLE, label.visibility)
        assertNull(shadowOf(view<View>(ResourceIds.pager)).onTouchListener)
    }
}
