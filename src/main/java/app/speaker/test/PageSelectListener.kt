/*
 * Resets the automatic speaker test when the user scrolls its pager. onPageScrolled first checks
 * the fragment's isRunning flag: when it is set, it clears it and returns, so that callback leaves
 * the test alone; when it is clear, it stops the sound and timer, restores the idle controls and
 * requests an interstitial. The other two callbacks do nothing.
 */
package app.speaker.test

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.monetization.AdManager
import app.res.ids.ResourceIds
import com.airbnb.lottie.LottieAnimationView

class PageSelectListener(val parentFragment: AutoTestFragment) : ViewPager.OnPageChangeListener {
	override fun onPageScrollStateChanged(state: Int) {}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
		// Example: with isRunning true, the first scroll callback only flips it to false, and the
		// next one performs the reset.
		if (parentFragment.isRunning) {
			parentFragment.isRunning = false
			return
		}

		parentFragment.soundPlayer.stop()

		// Cancel the CountDownTimer if it's running
		parentFragment.countDownTimer?.cancel()
		// Hide ProgressBar
		parentFragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).pauseAnimation()
		parentFragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).visibility =
			View.INVISIBLE
		// Clean TextView progress
		parentFragment.parentActivity.findViewById<AppCompatTextView>(ResourceIds.textProgress).text = ""
		// Start btn view appearance
		parentFragment.requireView().findViewById<AppCompatButton>(ResourceIds.stopBtn).visibility =
			View.INVISIBLE
		parentFragment.requireView().findViewById<AppCompatButton>(ResourceIds.startBtn).visibility =
			View.VISIBLE
		// Show/hide views
		parentFragment.parentActivity.findViewById<SwitchCompat>(ResourceIds.modeSwitch).isEnabled = true
		parentFragment.parentActivity.findViewById<ConstraintLayout>(ResourceIds.cardTips).visibility =
			View.VISIBLE
		parentFragment.parentActivity.findViewById<LinearLayout>(ResourceIds.speaker_selector_container).visibility =
			View.VISIBLE
		// Start ads
		AdManager.instance.showInterstitial()

		// Clearing the listener lets touches reach the pager again.
		parentFragment.pager?.setOnTouchListener(null)
	}

	override fun onPageSelected(position: Int) {}
}
