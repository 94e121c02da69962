package app.device.commands

import util.CbgUtils

import java.util.Calendar
import java.util.Date

internal class SetTimeCommand(date: Date): PacketData {
    private val bytes: IntArray

    init {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH is zero-based, hence +1. Example: month 10, day 5, year offset 24 give
        // byte 2 = 5 + (2 shl 5) = 69 and byte 3 = 48 + 1 = 49.
        val year = calendar.get(Calendar.YEAR) - 2000
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get( Calendar.DAY_OF_MONTH )
        val hour = calendar.get( Calendar.HOUR_OF_DAY )
        val minute = calendar.get( Calendar.MINUTE )

        bytes = IntArray(8)
        bytes[0] = 0x51 // Command
        bytes[1] = 0x33

        // low 3 bits of the month in the upper bits, day in the lower bits
        bytes[2] = day.plus(month.and(0b111).shl(5))

        // year shifted left by one, high bit of the month in bit 0
        bytes[3] = year.shl(1) + month.shr(3)

        bytes[4] = minute
        bytes[5] = hour
        bytes[6] = 0xA3

        // Checksum over the first six bytes goes last, matching the frame CommandPacket appends.
        bytes[7] = CbgUtils.checksum(bytes, 6)
    }

    override val data: IntArray
        get() = bytes
}
