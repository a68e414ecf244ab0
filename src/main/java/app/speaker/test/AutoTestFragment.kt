/*
 * Runs the automatic speaker test page inside a ViewPager. onViewCreated builds a
 * SoundServiceController and wires the start and stop buttons to ModeSwitchClickListener
 * instances. startTest hides the tips card and speaker selector, fades in a looping progress
 * animation, disables the mode switch, swaps start for stop, blocks pager touches and starts a
 * ProgressCountDownTimer held in countDownTimer. onPause stops the sound, cancels the timer and
 * puts each of those views back. The fields are public and are also read through the companion's
 * static accessors.
 */
package app.speaker.test

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.res.ids.ResourceIds
import app.sound.SoundServiceController
import com.airbnb.lottie.LottieAnimationView
import com.quavelia.speakercleaner.R
import unnamed.ModeSwitchClickListener

class AutoTestFragment : Fragment() {

    /**
     * Set from the container in onCreateView, so it is the ViewPager that hosts this page;
     * startTest and onPause swap its touch listener.
     */
    var pager: ViewPager? = null
    lateinit var soundPlayer: SoundServiceController
    /**
     * Null until the first startTest, so onPause's ?. makes pausing before any test a no-op for
     * the timer.
     */
    var countDownTimer: CountDownTimer? = null
    lateinit var parentActivity: FragmentActivity
    var isRunning = true
    /**
     * One instance is kept so onDestroyView removes the same object that onViewCreated added.
     */
    private val pageSelectListener = PageSelectListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The fragment must be added directly into a ViewPager: any other container, or null,
        // makes this cast throw.
        pager = container as ViewPager
        return inflater.inflate(R.layout.fragment_auto, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Built once the view exists; onPause() calls stop() on it, so it must not run before this
        // point or the lateinit access throws.
        soundPlayer = SoundServiceController(context!!)
        // Kept as a field because the progress views, tips card, selector and mode switch live in
        // the activity layout, not in this fragment's view.
        parentActivity = activity!!

        pager?.addOnPageChangeListener(pageSelectListener)
        requireView().findViewById<Button>(ResourceIds.startBtn).setOnClickListener(ModeSwitchClickListener(0, this))
        requireView().findViewById<Button>(ResourceIds.stopBtn).setOnClickListener(ModeSwitchClickListener(1, this))

    }

    /**
     * Resets everything startTest changed, in groups: sound and timer, progress animation and
     * text, start and stop buttons, then the activity's switch, tips card and selector.
     */
    override fun onPause() {

        super.onPause()

        soundPlayer.stop()
        countDownTimer?.cancel()

        parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).pauseAnimation()
        parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).visibility = View.INVISIBLE
        parentActivity.findViewById<AppCompatTextView>(ResourceIds.textProgress).text = ""

        requireView().findViewById<Button>(ResourceIds.stopBtn).visibility = View.INVISIBLE
        requireView().findViewById<Button>(ResourceIds.startBtn).visibility = View.VISIBLE

        parentActivity.findViewById<SwitchCompat>(ResourceIds.modeSwitch).isEnabled = true
        parentActivity.findViewById<ConstraintLayout>(ResourceIds.cardTips).visibility = View.VISIBLE
        parentActivity.findViewById<LinearLayout>(ResourceIds.speaker_selector_container).visibility = View.VISIBLE

        pager?.setOnTouchListener(null)

    }

    /**
     * Returns null before onCreateView and after onDestroyView, because view is null then.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * The pager outlives this view, so the listener added in onViewCreated goes with the view.
     */
    override fun onDestroyView() {

        super.onDestroyView()
        pager?.removeOnPageChangeListener(pageSelectListener)

    }

    override fun onResume() {

        super.onResume()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved
    }

    companion object {

        @JvmStatic fun getPager(autoTestFragment: AutoTestFragment) = autoTestFragment.pager
        @JvmStatic fun getCountDownTimer(autoTestFragment: AutoTestFragment) = autoTestFragment.countDownTimer
        @JvmStatic fun isRunning(autoTestFragment: AutoTestFragment) = autoTestFragment.isRunning
        @JvmStatic fun setRunning(autoTestFragment: AutoTestFragment, state: Boolean) { autoTestFragment.isRunning = state }
        @JvmStatic fun getParentActivity(autoTestFragment: AutoTestFragment) = autoTestFragment.parentActivity
        @JvmStatic fun getSoundPlayer(autoTestFragment: AutoTestFragment)= autoTestFragment.soundPlayer

        /**
         * Needs onViewCreated to have run first: parentActivity is lateinit and requireView throws
         * when there is no view.
         */
        @JvmStatic fun startTest(autoTestFragment: AutoTestFragment) {

            autoTestFragment.parentActivity.findViewById<ConstraintLayout>(ResourceIds.cardTips).visibility = View.INVISIBLE
            autoTestFragment.parentActivity.findViewById<LinearLayout>(ResourceIds.speaker_selector_container).visibility = View.INVISIBLE

            // A repeat count of -1 loops the progress animation until onPause() stops it.
            autoTestFragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).repeatCount = -1
            // Setting alpha to 0 and then animating it to 1 fades the animation in instead of
            // showing it at once.
            autoTestFragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).alpha = 0f
            autoTestFragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).animate().alpha(1f).start()
            autoTestFragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).playAnimation()
            autoTestFragment.parentActivity.findViewById<LottieAnimationView>(ResourceIds.progressAnim).visibility = View.VISIBLE
            // Stays disabled until onPause sets isEnabled back to true.
            autoTestFragment.parentActivity.findViewById<SwitchCompat>(ResourceIds.modeSwitch).isEnabled = false

            autoTestFragment.requireView().findViewById<Button>(ResourceIds.startBtn).visibility = View.INVISIBLE
            autoTestFragment.requireView().findViewById<Button>(ResourceIds.stopBtn).visibility = View.VISIBLE
            // Swallows touches on the pager while the auto test runs so the user cannot swipe away
            // mid-test; a stop or onPause() clears this listener again.
            autoTestFragment.pager?.setOnTouchListener(TouchBlocker)

            // Stored before start() is called so that onPause can cancel it.
            autoTestFragment.countDownTimer = ProgressCountDownTimer(autoTestFragment, 80000, 200)
            autoTestFragment.countDownTimer!!.start()

        }

    }

}
