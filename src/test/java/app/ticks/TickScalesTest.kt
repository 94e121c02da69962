/*
 * Pins the axis tick rules of RoundedTicks and ZeroAnchoredTicks on a few hand-worked inputs. It
 * covers their bounds and step, the helpers niceStep and truncate, and the NaN and zero-rounding
 * edge cases.
 */
package app.ticks

import org.junit.Assert.assertEquals
import org.junit.Test

class TickScalesTest {

    @Test
    fun roundedTicksScaleDecimalsToWholeNumbersAndPickANiceStep() {
        // With rounding 0.5 the max of 7.3 rises to 7.5, and the step for four ticks snaps to 2.
        val ticks = RoundedTicks(0f, 7.3f, 0.5f, 4)
        assertEquals(0f, ticks.min, 0f)
        assertEquals(7.5f, ticks.max, 0.0001f)
        assertEquals(2f, ticks.step, 0.0001f)
    }

    @Test
    fun roundedTicksTreatNaNBoundsAsZero() {
        val ticks = RoundedTicks(Float.NaN, Float.NaN, 1f, 4)
        assertEquals(0f, ticks.min, 0f)
        assertEquals(0f, ticks.max, 0f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun roundedTicksRefuseANonPositiveRounding() {
        RoundedTicks(0f, 10f, 0f, 4)
    }

    @Test
    fun niceStepSnapsBelowOrAbove() {
        assertEquals(2f, RoundedTicks.niceStep(2.5f, true), 0.0001f)
        assertEquals(5f, RoundedTicks.niceStep(2.5f, false), 0.0001f)
        assertEquals(100f, RoundedTicks.niceStep(75f, true), 0.0001f)
    }

    @Test
    fun zeroAnchoredTicksTruncateTheMaxTowardZero() {
        // 7.8 truncates to 7, and 7 split into four steps gives 1.75.
        val ticks = ZeroAnchoredTicks(7.8f, 4)
        assertEquals(0f, ticks.min, 0f)
        assertEquals(7f, ticks.max, 0f)
        assertEquals(1.75f, ticks.step, 0f)
        assertEquals(-7f, ZeroAnchoredTicks.truncate(-7.8f), 0f)
    }
}
