/*
 * Runs 3000 ms after a test sound starts. It fades the label back in and re-enables the clicked
 * speaker view. The label step is skipped when the fragment has no view.
 */
package app.removeads.ui

import android.widget.TextView
import app.res.ids.ResourceIds

class TestSoundResetRunnable(
    val speakerListener : TestSoundClickListener) : Runnable {

    override fun run() {
        speakerListener.speakerFinishDialogFragment.view?.findViewById<TextView>(ResourceIds.testSoundLabel)?.animate()?.alpha(1.0f)?.setDuration(200)?.start()
        speakerListener.speakerView.isEnabled = true
    }
}
