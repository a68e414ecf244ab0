/*
 * Returns true for every event, which consumes it before the view's own touch handling runs.
 */
package app.speaker.test

import android.view.MotionEvent
import android.view.View

object TouchBlocker2 : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?) = true
}
