package app.device.records

// Byte 5 carries the measurement kind in its top two bits and the type in bits 2-5.
class MeasurementFlags(bytes: IntArray) {
    val kind = bytes[5] shr 6
    /**
     * 60 masks bits 2-5, so type is 0..15. Example: 220 gives kind 3 and type 7.
     */
    val type = (bytes[5] and 60) shr 2

    companion object {
        val ALLOWED_TYPES = arrayOf(0, 10, 14)
    }
}
