/*
 * Turns seek bar moves into a test frequency shown in the activity's label and sent to the sound
 * controller. Touching raises the thumb drawable's level, and releasing animates it back.
 */
package app.speaker.test

import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import app.res.ids.ResourceIds

class FrequencySeekListener(private val seekBar: AppCompatSeekBar, private val owner: ManualTestFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        // Progress 0 gives 150 Hz and progress 850 gives 1000 Hz.
        val value = progress + 150
        ManualTestFragment.getParentActivity(owner).findViewById<TextView>(ResourceIds.frequencyValueTextView).text = "$value Hz"

        val player = ManualTestFragment.getSoundPlayer(owner)
        player.frequency = value.toFloat()
        player.service?.setFrequency(player.frequency)

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        this.seekBar.thumb.level += 5500
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        ManualTestFragment.animateThumb(owner)
    }

}
