/*
 * Plays a bundled test sound when the speaker view is clicked. It disables the view, plays its
 * animation, fades the label out over 200 ms, and plays sound_test.ogg through a MediaPlayer on a
 * stream chosen by the speaker switch. Three seconds later, TestSoundResetRunnable fades the label
 * back in and re-enables the view.
 */
package app.removeads.ui

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.analytics.Analytics
import app.res.ids.ResourceIds
import com.airbnb.lottie.LottieAnimationView

class TestSoundClickListener(val speakerView: LottieAnimationView,
                             val speakerFinishDialogFragment: FinishDialogFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A disabled view gets no click callbacks, so another player cannot be started until the
        // reset runs.
        speakerView.isEnabled = false
        speakerView.playAnimation()
        speakerFinishDialogFragment.requireView().findViewById<TextView>(ResourceIds.testSoundLabel).animate().alpha(0f).setDuration(200).start()

        val player = MediaPlayer()
        val afd = speakerFinishDialogFragment.activity?.assets?.openFd("sound_test.ogg") ?: throw NullPointerException()
        player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        // The player holds its own copy of the descriptor, and is released once the sound ends.
        afd.close()
        player.setOnCompletionListener { it.release() }
        val speakerSwitch = speakerFinishDialogFragment.activity?.findViewById<SwitchCompat>(ResourceIds.speaker_selector_switch) ?: throw NullPointerException()
        // With the switch on, the sound is played on the voice call stream
        player.setAudioStreamType(if (!speakerSwitch.isChecked) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL)
        // A repeat count of 1 makes the speaker animation play once more after its first run.
        speakerFinishDialogFragment.requireView().findViewById<LottieAnimationView>(ResourceIds.imgSpeaker).repeatCount = 1
        player.prepare()
        player.start()
        // The Handler binds to the current thread's Looper, so the reset runs on the same thread
        // that handled the click.
        val handler = Handler()
        val r = TestSoundResetRunnable(this)
        handler.postDelayed(r, 3000)
        Log.d("MyLoggingExclusive","testSoundClicked" )
        Analytics.firebaseAnalytics.logEvent("testSoundClicked", null)
    }
}
