package util

import java.math.BigDecimal
import java.math.RoundingMode

object NavigationHelper {
    /**
     * [value] rounded half up to [decimals] places: 2.45 gives 2.5 with one place.
     */
    fun roundTo(decimals: Int, value: Float): Float =
        BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).toFloat()
}
