/*
 * Delivers the request's drawable to the target with no animation, routing successes to
 * onResourceReady and errors to onLoadFailed. NoTransitionFactory holds no state, so all its
 * instances compare equal and share one hash code.
 */
package app.transition

import app.request.ErrorRequest
import app.request.ImageRequest
import app.request.SuccessRequest

class NoTransition(
    private val target: TransitionTarget,
    private val request: ImageRequest,
) : Transition {

    override fun transition() {
        // Requests of any other type trigger no callback.
        when (request) {
            is SuccessRequest -> target.onResourceReady(request.drawable)
            is ErrorRequest -> target.onLoadFailed(request.drawable)
        }
    }

    class NoTransitionFactory : Transition.TransitionFactory {
        override fun create(target: TransitionTarget, request: ImageRequest): Transition {
            return NoTransition(target, request)
        }

        override fun equals(other: Any?) = other is NoTransitionFactory

        override fun hashCode(): Int = NoTransitionFactory::class.java.hashCode()
    }
}
