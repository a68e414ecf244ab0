package app.removeads.ui

import android.widget.TextView
import app.res.ids.ResourceIds

/**
 * Runs after the test sound to restore the label and let the speaker be tapped again.
 */
class TestSoundResetRunnable(
    val speakerlistener : TestSoundClickListener) : Runnable {

    override fun run() {
        speakerlistener.speakerFinishDialogFragment.view?.findViewById<TextView>(ResourceIds.testSoundLabel)?.animate()?.alpha(1.0f)?.setDuration(200)?.start()
        // Re-enables the view so the test can run again; it was disabled on click.
        speakerlistener.speakerView.isEnabled = true
    }
}
