/*
 * Turns a ChartAnimation into one alpha per element and supplies linear range-mapping helpers.
 * Alphas start at 0 and the LaunchedEffect flips the trigger after the first composition, so each
 * animateFloatAsState then runs to 1 with its spec. NoAnimation starts triggered and always yields
 * 1.
 */
package chart.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
internal fun getAnimationAlphas(
    animation: ChartAnimation,
    count: Int,
    uniqueDatasetKey: Any,
): List<Float> {
    // Keyed by uniqueDatasetKey, so a new dataset resets the flag and the alphas animate again.
    var animationTriggered by remember(uniqueDatasetKey) {
        mutableStateOf(animation is ChartAnimation.NoAnimation)
    }
    LaunchedEffect(uniqueDatasetKey) {
        animationTriggered = true
    }
    return when (animation) {
        is ChartAnimation.NoAnimation -> {
            (1..count).map { 1f }
        }

        is ChartAnimation.UniformAnimation -> {
            (1..count).map {
                // Before the trigger a zero-length tween is used, so a reset snaps to 0 at once
                // instead of animating down.
                val spec: AnimationSpec<Float> =
                    if (animationTriggered) animation.animationSpec() else tween(0)
                animateFloatAsState(
                    targetValue = if (animationTriggered) 1F else 0F,
                    animationSpec = spec
                ).value
            }
        }

        is ChartAnimation.IndexedAnimation -> {
            (1..count).map { index ->
                val spec: AnimationSpec<Float> =
                    if (animationTriggered) animation.animationSpec(
                        index
                    ) else tween(0)
                // Indices run from 1 to count, so with the default staggered factory the first
                // element waits 100 ms and the third waits 300 ms.
                animateFloatAsState(
                    targetValue = if (animationTriggered) 1F else 0F,
                    animationSpec = spec
                ).value
            }
        }
    }
}

internal fun mapRange(
    value: Float,
    fromLow: Float,
    fromHigh: Float,
    toLow: Float,
    toHigh: Float
): Float {
    // Equal source bounds would divide by zero and return (toHigh - toLow) / 2 instead; otherwise
    // value 5 in 0..10 maps to 50 in 0..100.
    return if (fromLow == fromHigh) {
        (toHigh - toLow) / 2f
    } else {
        toLow + ((toHigh - toLow) * (value - fromLow) / (fromHigh - fromLow))
    }
}

internal fun mapRangeLongFloat(
    value: Long,
    fromLow: Long,
    fromHigh: Long,
    toHigh: Float
): Float {
    return if (fromLow == fromHigh) {
        (toHigh - 0f) / 2f
    } else {
        // The product is Float, so the division is floating point: value 15 in 10..20 with toHigh
        // 200 gives 100.
        0f + ((toHigh - 0f) * (value - fromLow) / (fromHigh - fromLow))
    }
}

internal fun mapRangeLong(
    value: Long,
    fromLow: Long,
    fromHigh: Long,
    toLow: Long,
    toHigh: Long
): Long {
    return if (fromLow == fromHigh) {
        (toHigh - toLow) / 2
    } else {
        // All in Long, so the product is taken before the division and the result truncates: value
        // 1 in 0..3 mapped to 0..10 gives 3.
        toLow + ((toHigh - toLow) * (value - fromLow) / (fromHigh - fromLow))
    }
}
