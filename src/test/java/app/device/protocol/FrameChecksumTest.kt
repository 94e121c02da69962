/*
 * Checks frame checksums and small frame parsers. Each frame runs from 7B to 7D, with its checksum
 * bytes just before 7D. The string parser delivers text only when the carried checksum matches,
 * while the unit and count parsers decode their payload bytes. Each parser takes a function that
 * returns the callback receiving the decoded value.
 */
package app.device.protocol

import app.codec.hexToByteArray
import app.codec.toHexString
import app.device.parser.ChecksummedStringParser
import app.device.parser.IntPairParser
import app.device.parser.UnitReadingParser
import com.brarovan.sdk.model.GlucoseUnitSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FrameChecksumTest {

    @Test
    fun checksumOfTheEndOfRecordsFrameIsTheOneItCarries() {
        // 7B 01200110 D166 0000 <checksum> 7D is the fixed end-of-records frame.
        assertEquals("0B090304", "01200110D1660000".hexToByteArray().checksum().hexDecode().toHexString())
    }

    @Test
    fun stringFrameIsDecodedOnlyWhenItsChecksumMatches() {
        var text: String? = null
        val parser = ChecksummedStringParser { { text = it } }

        // Changing the last checksum byte from 05 to 06 makes the parser drop the frame, so text
        // stays null.
        parser.process("7B0120011066AA00105357323037313439303131384130303206050C057D".replace("06050C05", "06050C06"))
        assertNull(text)

        // The same frame with its true checksum decodes to the serial.
        parser.process("7B0120011066AA00105357323037313439303131384130303206050C057D")
        assertEquals("SW2071490118A002", text)
    }

    @Test
    fun unitAndCountFramesAreDecoded() {
        val units = mutableListOf<GlucoseUnitSetting>()
        val unitParser = UnitReadingParser { { units += it } }
        // A 0x11 unit byte gives MG and 0x22 gives MMOL.
        unitParser.process("7B01200110AAAA0001110E0F07047D")
        unitParser.process("7B01200110AAAA0001220A0F06017D")
        assertEquals(listOf(GlucoseUnitSetting.MG, GlucoseUnitSetting.MMOL), units)

        // Two bytes read as hundreds and units: 0x0C, 0x22 is 12 * 100 + 34.
        var count = -1
        IntPairParser { count = it }.process("7B01200110DBAA00020C22040602047D")
        assertEquals(1234, count)
    }
}
