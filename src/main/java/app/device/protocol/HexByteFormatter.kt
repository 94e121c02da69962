/*
 * Turns decimal text into two uppercase hex digits, e.g. "24" gives "18".
 */
package app.device.protocol

class HexByteFormatter(private val formatter: TimestampFormatter) : (String) -> String {
    override fun invoke(value: String): String {
        return "%02X".format(value.toInt())
    }
}
