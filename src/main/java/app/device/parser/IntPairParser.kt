/*
 * Checks a checksummed frame the same way ChecksummedStringParser does. It then reads the payload
 * as two bytes and reports them as one number: the first byte times 100 plus the second.
 */
package app.device.parser

import app.codec.hexToByteArray
import app.codec.toHexString
import app.device.protocol.checksum
import app.device.protocol.hexDecode
import app.glucose.sync.RecordFilter

class IntPairParser(private val listener: (Int) -> Unit) : RecordFilter() {
    override fun accepts(data: String) = data.startsWith("7B01200110DBAA")

    override fun handle(data: String) {
        if (data.startsWith("7B") && data.endsWith("7D")) {
            val mid = data.substring(2, data.length - 10).hexToByteArray().checksum().hexDecode()
                .toHexString()
            val end = data.substring(data.length - 10, data.length - 2)
            if (end == mid) data.substring(18, data.length - 10)
                .chunked(2).map {
                    it.toInt(16)
                }.toList().let {
                    // A payload of any length other than two bytes, or a checksum mismatch,
                    // reports nothing; this return leaves handle from inside the inline let.
                    if (it.size != 2) return
                    // Example: payload 0C22 gives 12 and 34, so the listener receives 1234.
                    it[0] * 100 + it[1]
                }.let { listener.invoke(it) }
        }
    }
}
