/*
 * Describes where scale labels go within a container: its width, its centre x and a list of
 * offsets. Each offset holds a position that renderLabels treats as an angle, plus either one
 * colour point or a gradient's start and end points.
 */
package chart.scale

import androidx.compose.ui.geometry.Offset

data class ScalePositions(
    val containerWidth: Float,
    val containerCenterX: Float,
    val offsets: List<ScaleOffset>,
) {
    // Equality and hash ignore the offsets.
    override fun equals(other: Any?): Boolean {
        other as ScalePositions
        return containerWidth == other.containerWidth && containerCenterX == other.containerCenterX
    }

    /**
     * The hash combines only the two container values, which matches equals, so two instances that
     * differ only in offsets are equal and share a hash.
     */
    override fun hashCode(): Int = containerWidth.hashCode() + containerCenterX.hashCode()

    sealed class ScaleOffset(
        val position: Float,
    ) {
        class SingleColorOffset(position: Float, val color: Offset) : ScaleOffset(position)
        class GradientOffset(position: Float, val startColor: Offset, val endColor: Offset) :
            ScaleOffset(position)
    }
}
