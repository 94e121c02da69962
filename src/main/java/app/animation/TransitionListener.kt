/*
 * Bridges all five Transition.TransitionListener callbacks to optional lambdas, so a caller
 * handles only the events it needs, and any null lambda makes its event a no-op.
 */
package app.animation

import androidx.transition.Transition

internal class TransitionListener(
    private val onStart: ((Transition) -> Unit)?,
    private val onEnd: ((Transition) -> Unit)?,
    private val onCancel: ((Transition) -> Unit)?,
    private val onPause: ((Transition) -> Unit)?,
    private val onResume: ((Transition) -> Unit)?
) : Transition.TransitionListener {

    /**
     * The constructor matches lambdas by position (start, end, cancel, pause, resume), not by the
     * order in which these overrides appear.
     */
    override fun onTransitionResume(transition: Transition) {
        onResume?.invoke(transition)
    }

    override fun onTransitionEnd(transition: Transition) {
        onEnd?.invoke(transition)
    }

    override fun onTransitionCancel(transition: Transition) {
        onCancel?.invoke(transition)
    }

    override fun onTransitionStart(transition: Transition) {
        onStart?.invoke(transition)
    }

    override fun onTransitionPause(transition: Transition) {
        onPause?.invoke(transition)
    }
}
