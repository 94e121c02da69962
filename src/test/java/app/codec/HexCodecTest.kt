/*
 * Checks the hex helpers both ways: decoding accepts spaces or none and either letter case,
 * encoding writes each byte as two uppercase digits, and takeUntil keeps elements up to, but not
 * including, the first one its predicate matches.
 */
package app.codec

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class HexCodecTest {

    @Test
    fun decodesSpaceSeparatedHexInAnyCase() {
        assertArrayEquals(intArrayOf(10, 255), "0a FF".hexToIntArray())
        assertEquals("Hi", "48 69".hexToString())
        assertArrayEquals(byteArrayOf(1, -1), "01 ff".hexToByteArray())
        // Only the first byte, 0x7e, is read; the rest is ignored.
        assertEquals(0x7E, "7e 01".hexToFirstInt())
    }

    @Test
    fun encodesNegativeBytesAsTwoDigits() {
        // -1 encodes as FF and 0 keeps its leading zero as 00.
        assertEquals("FF0A00", byteArrayOf(-1, 10, 0).toHexString())
    }

    @Test
    fun decodesFramesWrittenWithoutSpaces() {
        assertArrayEquals(intArrayOf(0x51, 0x25, 0xA5), "5125A5".hexToIntArray())
        assertEquals("SW", "5357".hexToString())
    }

    @Test
    fun takeUntilStopsBeforeTheFirstMatch() {
        assertEquals(listOf(1, 2), listOf(1, 2, 3, 1).takeUntil { item, _ -> item == 3 })
        // The predicate also gets the index: idx 2 stops before 7.
        assertEquals(listOf(5, 6), listOf(5, 6, 7).takeUntil { _, idx -> idx == 2 })
    }
}
