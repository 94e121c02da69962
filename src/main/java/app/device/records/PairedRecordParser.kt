/*
 * Joins a "5127" record with the "5128" record that follows it into one hex string. The first half
 * is stored and onFirstRecord fires at once. When the second half arrives, both are validated and
 * the text goes to the current onPairedRecord callback. A "5128" record with no stored first half
 * is ignored.
 */
package app.device.records

import app.codec.hexToIntArray
import app.glucose.sync.RecordFilter
import app.util.validatePackets

class PairedRecordParser(
    private val onFirstRecord: () -> Unit,
    private val onPairedRecord: () -> ((String) -> Unit)?
) : RecordFilter() {

    private var pendingData: String? = null

    override fun accepts(data: String): Boolean {
        return data.startsWith("5127") || data.startsWith("5128")
    }

    override fun handle(data: String) {
        if (data.startsWith("5127")) {
            pendingData = data
            onFirstRecord.invoke()
        } else {
            pendingData?.let { first ->
                val firstBytes = hexToIntArray(first)
                val secondBytes = hexToIntArray(data)
                validatePackets(arrayListOf(firstBytes, secondBytes), PAIR_CODES)
                // Bytes 5 down to 2 of the second record come before those of the first, which
                // gives sixteen hex digits.
                val text = secondBytes.hexOf() + firstBytes.hexOf()
                onPairedRecord.invoke()?.invoke(text)
                // Clearing the stored half means each first half pairs at most once.
                pendingData = null
            }
        }
    }

    companion object {
        val PAIR_CODES = arrayListOf(39, 40)
        private val HEX_FORMATTER = HexByteFormatter()

        // Bytes 5 down to 2 as upper-case two-digit hex.
        private fun IntArray.hexOf() =
            (5 downTo 2).map { this[it] }.joinToString("", transform = HEX_FORMATTER)

    }

    /**
     * Pads values of 15 or less with a leading zero and upper-cases the digits: 10 gives "0A" and
     * 171 gives "AB".
     */
    private class HexByteFormatter : Function1<Number, String> {
        override fun invoke(value: Number): String {
            val intValue = value.toInt()
            val prefix = if (intValue <= 15) "0" else ""
            return prefix + Integer.toHexString(intValue).uppercase()
        }
    }
}
