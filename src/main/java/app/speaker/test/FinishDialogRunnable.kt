package app.speaker.test

import android.view.View
import androidx.fragment.app.Fragment
import app.removeads.ui.FinishDialogFragment
import app.res.ids.ResourceIds
import com.airbnb.lottie.LottieAnimationView

/**
 * Runs after the success animation and opens the finish dialog once, then unlocks the pager.
 */
class FinishDialogRunnable(val timer: ProgressCountDownTimer) : Runnable {
	override fun run() {
		// Show finish dialog
		val newFragment: Fragment = FinishDialogFragment()

		// The dialog and the view cleanup run only when it is neither added nor being removed.
		if (!newFragment.isAdded && !newFragment.isRemoving) {
			val ft = timer.fragment.activity?.supportFragmentManager
			if (ft != null) {
				val transaction = ft.beginTransaction()
				// Added with a tag and no container, so it shows as a dialog, not inside a layout.
				transaction.add(newFragment, "FINISH_DIALOG")
				transaction.commitAllowingStateLoss()
			}

			timer.fragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.successAnim).visibility = View.GONE

			timer.fragment.pager?.setOnTouchListener(null)
		}
	}
}
