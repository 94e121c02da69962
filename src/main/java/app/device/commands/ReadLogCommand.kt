/*
 * Builds a read-log request carrying a 16-bit pointer, split into low and high bytes inside a
 * seven-value payload; it throws for pointers outside 0..65535.
 */
package app.device.commands

class ReadLogCommand(masterPointer: Int): CommandPacket() {
    private val bytes: IntArray
    init {
        // Data size is up to 0..65535
        if (masterPointer < 0 || masterPointer > 65535) {
            throw IndexOutOfBoundsException("Data index must between 0 and 65535.")
        }
        // Example: 300 gives low byte 44 and high byte 1, while 200 gives 200 and 0.
        bytes = intArrayOf(
            0x51, 0x26,
            // master pointer byte
            masterPointer.run { if (this > 255) and(0xFF) else this },
            // master pointer high byte
            masterPointer.run { if (this > 255) ushr(8) else 0 },

            0, 0, 0xA3
        )
    }
    override fun payload(): IntArray {
        return bytes
    }
}
