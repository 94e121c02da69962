package app.device.commands

/**
 * @param masterPointer master pointer
 */
class ReadRecordCommand(masterPointer: Int): CommandPacket() {
    private val bytes: IntArray
    init {
        // Data size is up to 0..65535
        if (masterPointer < 0 || masterPointer > 65535) {
            throw IndexOutOfBoundsException("Data index must between 0 and 65535.")
        }
        // Pointer 300 (0x12C) gives low byte 0x2C and high byte 0x01; values up to 255 give
        // themselves and 0.
        bytes = intArrayOf(
            0x51, 0x25,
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
