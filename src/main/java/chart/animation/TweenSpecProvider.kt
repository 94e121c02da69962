/*
 * Returns a new Float tween on every call; UniformAnimation uses it as its default spec provider.
 */
package chart.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween

internal object TweenSpecProvider : () -> AnimationSpec<Float> {
    override fun invoke(): AnimationSpec<Float> =
        tween(durationMillis = 300, delayMillis = 100)
}
