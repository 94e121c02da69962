package dial

import androidx.compose.ui.graphics.Color

sealed class Brush {
    data class GradientWithStops(val colorStops: List<Pair<Float, Color>>) : Brush()
    data class SingleColor(val color: Color) : Brush()
    class NullGradient : Brush() {
        /**
         * Any two NullGradient instances count as equal, though it is not a data class.
         */
        override fun equals(other: Any?): Boolean = this === other || other is NullGradient

        // Its color list is always null, so all instances share one hash code.
        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "Gradient(colors=null)"
    }
}
