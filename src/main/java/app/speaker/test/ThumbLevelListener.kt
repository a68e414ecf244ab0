/*
 * Copies each animated Int onto the drawable's level; the cast requires an animator built with
 * ofInt.
 */
package app.speaker.test

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable

class ThumbLevelListener(private val thumb: Drawable) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        thumb.level = (animation.animatedValue as Int)
    }

}
