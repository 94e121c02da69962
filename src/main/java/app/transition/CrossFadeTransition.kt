/*
 * Builds a cross-fade from the target's current drawable to the request's drawable and hands it to
 * the target as either the loaded or the failed result. CrossFadeFactory chooses per request:
 * requests that are not SuccessRequest, and successes served from the memory cache, get
 * NoTransition. Every other request gets a CrossFadeTransition whose isFirstResource is the
 * factory's isCrossFadeEnabled flag.
 */
package app.transition

import app.animation.CrossFadeAnimation
import app.request.ErrorRequest
import app.request.ImageRequest
import app.request.SuccessRequest
import app.source.DataSource

class CrossFadeTransition(
    private val target: TransitionTarget,
    private val request: ImageRequest,
    private val durationMillis: Int,
    private val isFirstResource: Boolean,
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException at construction.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val animation = CrossFadeAnimation(
            start = target.getDrawable(),
            end = request.drawable,
            defaultDuration = request.config.animationDuration,
            durationMillis = durationMillis,
            fadeStart = request !is SuccessRequest || !request.fromMemory,
            preventInvalidate = isFirstResource
        )
        // The when has no else, so a request that is neither SuccessRequest nor ErrorRequest gets
        // no callback.
        when (request) {
            is SuccessRequest -> target.onResourceReady(animation)
            is ErrorRequest -> target.onLoadFailed(animation)
        }
    }

    data class CrossFadeFactory @JvmOverloads constructor(
        private val durationMillis: Int = 100,
        private val isCrossFadeEnabled: Boolean = false,
    ) : Transition.TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        /**
         * For example, a SuccessRequest whose dataSource is MEMORY_CACHE returns NoTransition, so
         * its drawable is set with no animation.
         */
        override fun create(target: TransitionTarget, request: ImageRequest): Transition {
            if (request !is SuccessRequest) return NoTransition(target, request)
            if (request.dataSource == DataSource.MEMORY_CACHE) return NoTransition(target, request)
            return CrossFadeTransition(target, request, durationMillis, isCrossFadeEnabled)
        }
    }
}
