/*
 * Opens the finish dialog as a user would after a manual test, then checks what its controls do.
 * The setup keeps every MediaPlayer the app creates in played. It then launches, starts the manual
 * tone, delivers the start to the service, stops it and taps the test button, and finds the dialog
 * by its FINISH_DIALOG tag. The tests check four things: the test sound plays on the stream set by
 * the speaker switch, the replay icon is disabled until playback ends, Yes opens the success
 * screen, and No restores the main screen; each logs its own event.
 */
package com.quavelia.speakercleaner

import android.media.AudioManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.res.ids.ResourceIds
import com.quavelia.speakercleaner.activity.MainActivity
import com.quavelia.speakercleaner.activity.SuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer

/** The "did it work?" dialog opened from the manual test's "test" button. */
@RunWith(RobolectricTestRunner::class)
class FinishDialogTest {
    /**
     * Players are added in creation order, so index 0 is the sound played on open and index 1 is
     * the replay.
     */
    private val played = mutableListOf<ShadowMediaPlayer>()
    // A player that has played to its end is released (END).
    private val playedStates = setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED, ShadowMediaPlayer.State.END)
    private lateinit var main: MainActivity
    private lateinit var dialog: DialogFragment

    private fun <T : View> view(id: Int): T = main.findViewById(id)
    private fun dialogView(id: Int): View = dialog.requireView().findViewById(id)
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Before
    fun openFromTheTestButton() {
        AndroidPart.prepare()
        // The listener is set before launch so no player the app creates is missed.
        ShadowMediaPlayer.setCreateListener { _, player -> played += player }
        main = AndroidPart.launch()
        view<View>(ResourceIds.manualStartBtn).performClick()
        // The service has to run the start intent before Stop has a tone to stop.
        AndroidPart.deliverStarts()
        view<View>(ResourceIds.manualStopBtn).performClick()
        view<View>(ResourceIds.manualTestBtn).performClick()
        // One looper pass lets the dialog fragment's add commit before the lookup.
        AndroidPart.idle()
        dialog = main.supportFragmentManager.findFragmentByTag("FINISH_DIALOG") as DialogFragment
    }

    @Test
    fun itPlaysTheTestSoundAtOnceAndTheSpeakerIconReplaysIt() {
        assertTrue(dialog.dialog!!.isShowing)
        // prepare gives each clip a 300 ms duration, so by now the player may be playing,
        // completed or released.
        assertTrue(played.single().state in playedStates)
        assertEquals(AudioManager.STREAM_MUSIC, played.single().theAudioStreamType)
        // The speaker icon stays disabled until the sound has played out.
        assertFalse(dialogView(ResourceIds.imgSpeaker).isEnabled)
        // 3 s is well past the 300 ms clip, so the player has been released and the icon is
        // enabled again.
        AndroidPart.idle(3_000)
        assertTrue(dialogView(ResourceIds.imgSpeaker).isEnabled)
        assertEquals(ShadowMediaPlayer.State.END, played.single().state)

        // The switch is read when the replay starts, so turning it on now sends the replay to the
        // voice-call stream.
        view<SwitchCompat>(ResourceIds.speaker_selector_switch).isChecked = true
        dialogView(ResourceIds.imgSpeaker).performClick()
        assertTrue(played[1].state in playedStates)
        assertEquals(AudioManager.STREAM_VOICE_CALL, played[1].theAudioStreamType)
        assertFalse(dialogView(ResourceIds.imgSpeaker).isEnabled)
        assertTrue(events().containsAll(listOf("testSoundDialogShown", "testSoundClicked")))
        AndroidPart.idle(3_000)
        assertTrue(dialogView(ResourceIds.imgSpeaker).isEnabled)
        assertEquals(ShadowMediaPlayer.State.END, played[1].state)
    }

    @Test
    fun yesOpensTheSuccessScreen() {
        // follow fails if SuccessActivity never starts.
        dialogView(ResourceIds.dialog_finish_positive).performClick()
        AndroidPart.follow(SuccessActivity::class.java)
        assertFalse(dialog.isAdded)
        assertTrue(events().contains("didItWorkYes"))
    }

    @Test
    fun noClosesTheDialogAndRestoresTheMainScreen() {
        // No only closes the dialog and puts the main screen back in its idle layout.
        dialogView(ResourceIds.dialog_finish_negative).performClick()
        AndroidPart.idle()
        assertFalse(dialog.isAdded)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.cardTips).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.startBtn).visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.stopBtn).visibility)
        assertEquals(View.INVISIBLE, view<View>(ResourceIds.manualTestBtn).visibility)
        assertEquals(View.VISIBLE, view<View>(ResourceIds.manualStartBtn).visibility)
        assertTrue(events().contains("didItWorkNo"))
    }
}
