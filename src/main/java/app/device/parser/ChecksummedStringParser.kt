/*
 * Checks the checksum of hex frames that start with a fixed header. If the checksum matches, it
 * decodes the payload as text and passes it to the listener that the supplier returns at that
 * moment. If the supplier returns no listener, nothing happens.
 */
package app.device.parser

import app.codec.hexToByteArray
import app.codec.hexToString
import app.codec.toHexString
import app.device.protocol.checksum
import app.device.protocol.hexDecode
import app.glucose.sync.RecordFilter

class ChecksummedStringParser(private val listener: () -> ((String) -> Unit)?) :
    RecordFilter() {
    override fun accepts(data: String): Boolean = data.startsWith("7B0120011066AA")

    override fun handle(data: String) {
        if (data.startsWith("7B") && data.endsWith("7D")) {
            val start = data.substring(2, data.length - 10)
            // A frame is 7B, then header and payload, then eight hex checksum digits, then 7D; the
            // checksum is computed over everything between 7B and the trailer.
            val compRaw = start.hexToByteArray().checksum().hexDecode().toHexString()
            val respRaw = data.substring(data.length - 10, data.length - 2)
            if (respRaw == compRaw) {
                // The payload skips the first 18 digits: 7B plus eight header bytes.
                val payload = data.substring(18, data.length - 10)
                listener.invoke()?.invoke(payload.hexToString())
            }
        }
    }
}
