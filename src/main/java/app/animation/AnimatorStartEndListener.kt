/*
 * Forwards an animator's start and end events to optional lambdas, and a null lambda turns that
 * event into a no-op.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorStartEndListener(
    private val onEnd: ((Animator) -> Unit)?,
    private val onStart: ((Animator) -> Unit)?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        onStart?.invoke(animation)
    }
}
