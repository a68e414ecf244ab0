/*
 * CountDownTimer that drives the test's progress text and, when it ends, its closing animation.
 * onTick writes a percentage to the host's text view; onFinish stops the sound, fades out the
 * progress animation, plays the success animation and posts FinishDialogRunnable to open the
 * finish dialog.
 */
package app.speaker.test

import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.res.ids.ResourceIds
import com.airbnb.lottie.LottieAnimationView

class ProgressCountDownTimer(val fragment: AutoTestFragment, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
	override fun onTick(millisUntilFinished: Long) {
		// The percentage is measured against a fixed 80000 ms span: 20000 ms left gives 100 - 25 =
		// 75%.
		fragment.parentActivity.findViewById<AppCompatTextView>(ResourceIds.textProgress).text =
			(100 - (millisUntilFinished.toFloat() / 80000.0F * 100).toInt()).toString() + "%"
	}

	override fun onFinish() {
		// The test is over: the tone stops with it.
		fragment.soundPlayer.stop()
		// Hides ProgressBar
		fragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).pauseAnimation()
		fragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).animate().alpha(0f).setDuration(300).start()
		fragment.parentActivity.findViewById<AppCompatTextView>(ResourceIds.textProgress).text = ""
		// Start Check marks anim
		fragment.requireView().findViewById<AppCompatButton>(ResourceIds.stopBtn).visibility = View.GONE
		fragment.parentActivity.findViewById<SwitchCompat>(ResourceIds.modeSwitch).isEnabled = true
		fragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.successAnim).visibility = View.VISIBLE
		fragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.successAnim).playAnimation()

		// 1800 ms later, the runnable adds the finish dialog and hides the success animation.
		Handler().postDelayed(FinishDialogRunnable(this), 1800)
	}
}
