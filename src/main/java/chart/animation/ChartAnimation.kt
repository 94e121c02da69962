package chart.animation

import androidx.compose.animation.core.AnimationSpec

/**
 * Animation configuration for charts.
 */
sealed class ChartAnimation {
    /** No animation. */
    object NoAnimation : ChartAnimation()

    /** 
     * Animation where each element can have its own spec based on its index.
     * Useful for staggered animations or different motions for different parts of the chart.
     */
    class IndexedAnimation(
        val animationSpec: (index: Int) -> AnimationSpec<Float> = StaggeredTweenSpecFactory
    ) : ChartAnimation()

    /** 
     * Animation applies the same spec to all elements in the chart.
     * @param animationSpec The animation specification to apply. Defaults to a 300 ms tween after a 100 ms delay.
     */
    class UniformAnimation(
        val animationSpec: () -> AnimationSpec<Float> = TweenSpecProvider
    ) : ChartAnimation()
}
