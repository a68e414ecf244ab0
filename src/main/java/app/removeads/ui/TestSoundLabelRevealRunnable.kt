/*
 * Fades the test sound label back in over 200 ms and re-enables the speaker image. Each ?. call
 * skips its step when the fragment has no view.
 */
package app.removeads.ui

import android.widget.TextView
import app.res.ids.ResourceIds
import com.airbnb.lottie.LottieAnimationView

class TestSoundLabelRevealRunnable(val finishDialogFragment: FinishDialogFragment) : Runnable {

    override fun run() {
        finishDialogFragment.view?.findViewById<TextView>(ResourceIds.testSoundLabel)?.animate()?.alpha(1.0f)?.setDuration(200)?.start()
        finishDialogFragment.view?.findViewById<LottieAnimationView>(ResourceIds.imgSpeaker)?.isEnabled = true
    }
}
