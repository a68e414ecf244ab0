/*
 * Runs the manual tone page. FrequencySeekListener on the seek bar sets the tone frequency. Three
 * ManualModeClickListener instances, one on the activity's manual test button and two on this
 * view's start and stop buttons, handle those buttons. The thumb drawable's level starts at 1, is
 * raised while the bar is touched, and animateThumbLevel brings it back to 1. onPause and the
 * PageChangeListener on the pager both stop the sound and restore the same idle layout.
 */
package app.speaker.test

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.res.ids.ResourceIds
import app.sound.SoundServiceController
import com.quavelia.speakercleaner.R
import unnamed.ManualModeClickListener

class ManualTestFragment : Fragment() {

    private var pager: ViewPager? = null
    private lateinit var soundPlayer: SoundServiceController
    private lateinit var parentActivity: FragmentActivity
    private val pageChangeListener = PageChangeListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The container must be a ViewPager, or this cast throws.
        pager = container as ViewPager
        return inflater.inflate(R.layout.fragment_manual, container, false)

    }

    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        soundPlayer = SoundServiceController(context!!)
        parentActivity = activity!!

        // Set up the SeekBar
        val seekBar = requireView().findViewById<AppCompatSeekBar>(ResourceIds.manualSeekBar)
        seekBar.setOnSeekBarChangeListener(FrequencySeekListener(seekBar, this))

        // Set the custom thumb drawable for the SeekBar
        seekBar.setThumb(ContextCompat.getDrawable(seekBar.context, R.drawable.custom_thumb))
        // Level 1 is the resting level that animateThumbLevel returns to.
        seekBar.thumb.level = 1

        // This button lives in the activity layout, so it is found through parentActivity rather
        // than through the fragment's view.
        parentActivity.findViewById<AppCompatButton>(ResourceIds.manualTestBtn).setOnClickListener(ManualModeClickListener(0, this))
        requireView().findViewById<AppCompatButton>(ResourceIds.manualStartBtn).setOnClickListener(ManualModeClickListener(1, this))
        requireView().findViewById<AppCompatButton>(ResourceIds.manualStopBtn).setOnClickListener(ManualModeClickListener(2, this))

        // Reset the manual test whenever the pager scrolls
        pager?.addOnPageChangeListener(pageChangeListener)

    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Called when a touch ends. The keyframes level, level, 1 hold the raised level for the first
     * half of the interpolated progress and then move to 1: for example, 5501 stays at 5501 and
     * then drops to 1 within the 300 ms.
     */
    fun animateThumbLevel() {

        val seekBar = requireView().findViewById<AppCompatSeekBar>(ResourceIds.manualSeekBar)
        val thumb = seekBar.thumb
        val level = thumb.level
        val animator = ValueAnimator.ofInt(level, level, 1).apply {
            interpolator = overshootInterpolator
            duration = 300
            addUpdateListener(ThumbLevelListener(thumb))
        }
        animator.start()

    }

    /**
     * Does the same steps as PageChangeListener.onPageScrolled, so a change to the idle layout
     * belongs in both places.
     */
    override fun onPause() {

        super.onPause()

        soundPlayer.stop()

        requireView().findViewById<Button>(ResourceIds.manualStartBtn).visibility = View.VISIBLE
        requireView().findViewById<Button>(ResourceIds.manualStopBtn).visibility = View.INVISIBLE
        parentActivity.findViewById<AppCompatButton>(ResourceIds.manualTestBtn).visibility = View.INVISIBLE
        parentActivity.findViewById<TextView>(ResourceIds.frequencyValueTextView).visibility = View.INVISIBLE
        // Alpha goes back to 1 so the label is fully opaque the next time it is shown.
        parentActivity.findViewById<TextView>(ResourceIds.frequencyValueTextView).alpha = 1f
        parentActivity.findViewById<ConstraintLayout>(ResourceIds.cardTips).visibility = View.VISIBLE
        parentActivity.findViewById<LinearLayout>(ResourceIds.speaker_selector_container).visibility = View.VISIBLE

        pager?.setOnTouchListener(null)

    }

    /**
     * The pager outlives this view, so the listener added in onViewCreated goes with the view.
     */
    override fun onDestroyView() {

        super.onDestroyView()
        pager?.removeOnPageChangeListener(pageChangeListener)

    }

    override fun onResume() {

        super.onResume()

    }

    companion object {

        /**
         * Shared by every animateThumbLevel call, because the interpolator keeps no per-animation
         * state.
         */
        private val overshootInterpolator = OvershootInterpolator()
        fun animateThumb(fragment: ManualTestFragment) = fragment.animateThumbLevel()
        @JvmStatic fun getSoundPlayer(fragment: ManualTestFragment) = fragment.soundPlayer
        @JvmStatic fun getParentActivity(fragment: ManualTestFragment) = fragment.parentActivity
        @JvmStatic fun getPager(fragment: ManualTestFragment) = fragment.pager

    }

}
