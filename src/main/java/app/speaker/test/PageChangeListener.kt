/*
 * Resets the manual test page whenever the pager scrolls. It stops the sound, shows the start
 * button, and hides the stop button, manual test button and frequency label. It then brings back
 * the tips card and speaker selector and lets the pager take touches again.
 */
package app.speaker.test

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.res.ids.ResourceIds

class PageChangeListener(private val owner: ManualTestFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Runs on every scroll frame, not once per page change, so each step must be harmless to
     * repeat. requireView is only reached while the view exists, because onDestroyView removes
     * this listener.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        ManualTestFragment.getSoundPlayer(owner).stop()

        owner.requireView().findViewById<Button>(ResourceIds.manualStartBtn).visibility = View.VISIBLE
        owner.requireView().findViewById<Button>(ResourceIds.manualStopBtn).visibility = View.INVISIBLE
        ManualTestFragment.getParentActivity(owner).findViewById<AppCompatButton>(ResourceIds.manualTestBtn).visibility = View.INVISIBLE
        ManualTestFragment.getParentActivity(owner).findViewById<TextView>(ResourceIds.frequencyValueTextView).visibility = View.INVISIBLE
        ManualTestFragment.getParentActivity(owner).findViewById<TextView>(ResourceIds.frequencyValueTextView).alpha = 1f

        ManualTestFragment.getParentActivity(owner).findViewById<ConstraintLayout>(ResourceIds.cardTips).visibility = View.VISIBLE
        ManualTestFragment.getParentActivity(owner).findViewById<LinearLayout>(ResourceIds.speaker_selector_container).visibility = View.VISIBLE

        ManualTestFragment.getPager(owner)?.setOnTouchListener(null)

    }

    override fun onPageSelected(position: Int) {}

}
