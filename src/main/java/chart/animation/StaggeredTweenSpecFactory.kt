package chart.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween

/** Each element starts 100 ms after the previous one. */
internal object StaggeredTweenSpecFactory : (Int) -> AnimationSpec<Float> {
    /**
     * Index 2 waits 200 ms, so it ends at 500 ms.
     */
    override fun invoke(index: Int): AnimationSpec<Float> = tween(
        durationMillis = 300,delayMillis = 100 * index
    )
}
