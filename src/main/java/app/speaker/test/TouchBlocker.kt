/*
 * Returns true for every touch, consuming it so the guarded view ignores touches.
 */
package app.speaker.test

import android.view.MotionEvent
import android.view.View

object TouchBlocker : View.OnTouchListener {
	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		return true
	}
}
