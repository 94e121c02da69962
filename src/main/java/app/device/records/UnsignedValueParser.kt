/*
 * Reads an unsigned 16-bit little-endian value from validated "512B" records and passes it to
 * onValue.
 */
package app.device.records

import app.codec.hexToIntArray
import app.glucose.sync.RecordFilter
import app.util.validatePackets

class UnsignedValueParser(private val onValue: (Int) -> Unit) : RecordFilter() {

    override fun accepts(data: String): Boolean {
        return data.startsWith("512B")
    }

    override fun handle(data: String) {
        val bytes = hexToIntArray(data)
        validatePackets(listOf(bytes), listOf(43))
        // Example: bytes[2] = 0x10 and bytes[3] = 0x01 give 272.
        val value = (bytes[3] shl 8) + bytes[2]
        onValue.invoke(value)
    }
}
