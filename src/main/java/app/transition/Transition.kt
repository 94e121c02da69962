/*
 * Declares a transition run through transition() and a factory that creates one per target and
 * request. NoTransitionFactory serves as the default factory.
 */
package app.transition

import app.request.ImageRequest

interface Transition {
fun interface TransitionFactory {
        fun create(target: TransitionTarget, request: ImageRequest): Transition

        companion object {
            @JvmField
            val DEFAULT_FACTORY

   = NoTransition.NoTransitionFactory()
        }
    }

    fun transition()
}
