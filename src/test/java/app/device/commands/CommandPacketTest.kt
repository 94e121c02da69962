/*
 * Checks command frames: 0x51, the command byte, the index low byte then high byte, two zero
 * bytes, 0xA3, and a checksum equal to the low byte of the sum of the bytes before it.
 */
package app.device.commands

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class CommandPacketTest {

    @Test
    fun recordIndexIsSplitIntoLowAndHighBytesAndTheFrameEndsWithItsChecksum() {
        // 300 = 0x012C; checksum = (0x51 + 0x25 + 0x2C + 0x01 + 0xA3) and 0xFF = 0x46.
        assertArrayEquals(intArrayOf(0x51, 0x25, 0x2C, 0x01, 0, 0, 0xA3, 0x46), ReadRecordCommand(300).data)
        assertArrayEquals(intArrayOf(0x51, 0x2B, 0, 0, 0, 0, 0xA3, 0x1F), GetHistoryCommand.data)
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun indexBeyondTwoBytesIsRefused() {
        // 65536 needs three bytes, so the constructor refuses it.
        ReadLogCommand(65536)
    }
}
