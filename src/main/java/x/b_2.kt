// Joins R8's x.b_2 to kotlin.math.MathKt (c = roundToInt).
package x

import kotlin.math.roundToInt

object b_2 {
    @JvmStatic
    fun c(value: Double): Int = value.roundToInt()
}
