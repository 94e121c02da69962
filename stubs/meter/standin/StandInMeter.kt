// Stand-in for a Bluetooth glucose/ketone meter, a device that cannot be had here. It holds the
// readings it was started with (newest first) and answers the commands written to it as the real
// meters would: the 7B...7D frames of the GKI/GK+ meters and the eight-byte 0x51 frames of the
// TAIDOC family, each with its checksum. StandInBleClient puts it behind RxAndroidBle.
package meter.standin

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import org.json.JSONArray

class StandInMeter(
    val name: String,
    val macAddress: String,
    /** 13 characters for a GKI meter, 16 hex digits for the TAIDOC family. */
    val serialNumber: String,
    readings: List<Reading>,
) {
    enum class Kind { GLUCOSE, KETONE, GLUCOSE_QC, KETONE_QC, GKI_GLUCOSE, GKI_KETONE }

    /**
     * [value]: glucose in mg/dL (mmol/L while [mmol]), ketone in mmol/L; [meal]: 0, 1 before, 2 after.
     * A GKI meter stores a GKI test as its glucose record followed by its ketone record.
     */
    data class Reading(val time: Date, val kind: Kind, val value: Double, val meal: Int = 0)

    val readings = readings.sortedByDescending { it.time }.toMutableList()
    var switchedOn = true
    var mmol = false
    var firmware = "SW2071490118A002"

    /** The time the app last set. */
    var clock: Date? = null
    internal var link: StandInConnection? = null

    fun switchOff() {
        switchedOn = false
        link?.lose()
    }

    /** The notification chunks the meter sends back for one written command; none if it ignores it. */
    fun answer(command: ByteArray): List<ByteArray> {
        val bytes = command.map { it.toInt() and 0xFF }
        return when {
            !switchedOn -> emptyList()
            bytes.firstOrNull() == 0x51 -> listOfNotNull(answerTaiDoc(bytes))
            else -> hex(bytes).let(::answerGki).chunked(40).map { chunk -> ints(chunk).map { it.toByte() }.toByteArray() }
        }
    }

    private fun answerGki(request: String): String {
        if (!request.startsWith("7B01100120") || !request.endsWith("7D")) return ""
        val body = request.substring(2, request.length - 10)
        if (gkiChecksum(body) != request.substring(request.length - 10, request.length - 2)) return ""
        val payload = body.substring(16)
        return when (body.substring(8, 10)) {
            "44" -> if (payload.isEmpty()) gkiFrame("44AA", gkiTime(Date())) else {
                val f = ints(payload)
                clock = calendar(2000 + f[0], f[1], f[2], f[3], f[4]).time
                gkiFrame("4499", "")
            }
            "66" -> gkiFrame("66AA", ascii(firmware))
            "77" -> gkiFrame("77AA", "000000" + ascii(serialNumber.padEnd(13).take(13)))
            "AA" -> gkiFrame("AAAA", if (mmol) "22" else "11")
            "DB" -> gkiFrame("DBAA", hex(listOf(readings.size / 100, readings.size % 100)))
            "DD" -> {
                val count = payload.toInt(16)
                (if (count == 0) readings else readings.take(count)).joinToString("") { gkiFrame("DDAA", gkiRecord(it)) } +
                    gkiFrame("D166", "")
            }
            "EE" -> "".also { readings.clear() }
            else -> ""
        }
    }

    private fun gkiRecord(reading: Reading): String {
        val raw = when (reading.kind) {
            Kind.KETONE, Kind.KETONE_QC, Kind.GKI_KETONE -> reading.value * 100
            else -> if (mmol) reading.value * 10 else reading.value
        }.roundToInt()
        val type = when (reading.kind) {
            Kind.GLUCOSE -> "11"
            Kind.GLUCOSE_QC -> "22"
            Kind.KETONE -> "55"
            Kind.KETONE_QC -> "66"
            Kind.GKI_GLUCOSE -> "12"
            Kind.GKI_KETONE -> "56"
        }
        return gkiTime(reading.time).take(10) + hex(listOf(raw / 100, raw % 100, reading.meal shl 4)) + type
    }

    private fun gkiFrame(codeAndKind: String, payload: String): String {
        val body = "01200110" + codeAndKind + "%04X".format(payload.length / 2) + payload
        return "7B" + body + gkiChecksum(body) + "7D"
    }

    /** Modbus CRC-16 of the bytes, one byte per hex digit, the two digit pairs swapped. */
    private fun gkiChecksum(body: String): String {
        var crc = 0xFFFF
        ints(body).forEach { byte ->
            crc = crc xor byte
            repeat(8) { crc = if (crc and 1 != 0) (crc shr 1) xor 0xA001 else crc shr 1 }
        }
        val digits = "%04X".format(crc).map { "0$it" }
        return digits[2] + digits[3] + digits[0] + digits[1]
    }

    private fun gkiTime(date: Date): String {
        val c = Calendar.getInstance().apply { time = date }
        return hex(listOf(c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)))
    }

    private fun answerTaiDoc(b: List<Int>): ByteArray? {
        if (b.size != 8 || b[7] != b.take(7).sum() and 0xFF) return null
        val reading = readings.getOrNull(b[2] + (b[3] shl 8))
        val data = when (b[1]) {
            0x25 -> reading?.let { taiDocTime(it.time) }
            0x26 -> reading?.let(::taiDocValue)
            0x27 -> serialHalf(8)
            0x28 -> serialHalf(0)
            0x2B -> listOf(readings.size and 0xFF, readings.size shr 8, 0, 0)
            0x33 -> b.subList(2, 6).also {
                clock = calendar(2000 + (it[1] shr 1), (it[0] shr 5) + ((it[1] and 1) shl 3), it[0] and 0x1F, it[3], it[2]).time
            }
            0x52 -> null.also { readings.clear() }
            0x50 -> null.also { switchOff() }
            else -> null
        } ?: return null
        val frame = listOf(0x51, b[1]) + data + 0xA5
        return (frame + (frame.sum() and 0xFF)).map { it.toByte() }.toByteArray()
    }

    private fun taiDocTime(date: Date): List<Int> {
        val c = Calendar.getInstance().apply { time = date }
        val month = c.get(Calendar.MONTH) + 1
        return listOf(c.get(Calendar.DAY_OF_MONTH) + ((month and 7) shl 5), ((c.get(Calendar.YEAR) - 2000) shl 1) + (month shr 3),
            c.get(Calendar.MINUTE), c.get(Calendar.HOUR_OF_DAY))
    }

    private fun taiDocValue(reading: Reading): List<Int> {
        val ketone = reading.kind == Kind.KETONE || reading.kind == Kind.KETONE_QC
        val raw = (if (ketone) reading.value * 30 else reading.value).roundToInt()
        val qc = reading.kind == Kind.GLUCOSE_QC || reading.kind == Kind.KETONE_QC
        return listOf(raw and 0xFF, raw shr 8, 0, ((if (qc) 3 else reading.meal) shl 6) or ((if (ketone) 7 else 0) shl 2))
    }

    /** The app reads the serial as the second frame's bytes 5..2, then the first frame's. */
    private fun serialHalf(start: Int) = ints(serialNumber.substring(start, start + 8)).reversed()

    private fun calendar(year: Int, month: Int, day: Int, hour: Int, minute: Int) =
        Calendar.getInstance().apply { set(year, month - 1, day, hour, minute, 0); set(Calendar.MILLISECOND, 0) }

    private fun ascii(text: String) = hex(text.map { it.code })

    private fun hex(bytes: List<Int>) = bytes.joinToString("") { "%02X".format(it) }

    private fun ints(hex: String) = hex.chunked(2).map { it.toInt(16) }

    companion object {
        /**
         * The meters of a JSON file: an array of {"name", "macAddress", "serialNumber",
         * "readings": [{"time": "yyyy-MM-dd'T'HH:mm", "kind", "value", "meal"}]}.
         */
        fun load(file: File): List<StandInMeter> {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            val meters = JSONArray(file.readText())
            return (0 until meters.length()).map { i ->
                val meter = meters.getJSONObject(i)
                val readings = meter.optJSONArray("readings") ?: JSONArray()
                StandInMeter(
                    meter.getString("name"), meter.getString("macAddress"), meter.getString("serialNumber"),
                    (0 until readings.length()).map { j ->
                        val reading = readings.getJSONObject(j)
                        Reading(format.parse(reading.getString("time"))!!, Kind.valueOf(reading.getString("kind")),
                            reading.getDouble("value"), reading.optInt("meal"))
                    },
                )
            }
        }
    }
}
