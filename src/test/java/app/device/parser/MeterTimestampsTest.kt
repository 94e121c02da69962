/*
 * Checks three meter time encodings against Berlin-zone times: record timestamps with one byte per
 * field, the GKI meters' set-time payload, and the bit-packed SetTimeCommand decoded back by
 * DateDecoder. The last two tests set the JVM default zone to Berlin around the call and restore
 * it in finally, so the change cannot leak into other tests.
 */
package app.device.parser

import app.device.commands.SetTimeCommand
import app.device.protocol.TimestampFormatter
import app.device.records.DateDecoder
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class MeterTimestampsTest {
    private val zone = TimeZone.getTimeZone("Europe/Berlin")

    /**
     * Takes 1-based months and passes month - 1, because Calendar counts from 0.
     */
    private fun time(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int = 0) =
        Calendar.getInstance(zone).apply {
            set(year, month - 1, day, hour, minute, second)
            set(Calendar.MILLISECOND, 0)
        }.time

    @Test
    fun recordTimestampIsOneByteEachForYearSince2000MonthDayHourMinute() {
        // 0x18 is 24 years after 2000, then 03, 05, 0x0E = 14 and 0x1E = 30; an optional sixth
        // byte adds seconds, here 07.
        assertEquals(time(2024, 3, 5, 14, 30), RecordTimestampParser(zone).parse("1803050E1E"))
        assertEquals(time(2024, 12, 31, 23, 59, 7), RecordTimestampParser(zone).parse("180C1F173B07"))
    }

    @Test
    fun gkiMetersSetTimePayloadIsOneByteEachInTheDevicesZoneDownToTheSecond() {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(zone)
        try {
            assertEquals("180C1F173B07", TimestampFormatter().format(time(2024, 12, 31, 23, 59, 7)))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun bitPackedTimeOfTheSetTimeCommandDecodesBackToTheMinute() {
        // December needs the fourth month bit, which sits in bit 0 of byte 3.
        val sent = time(2025, 12, 31, 21, 45, 33)
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(zone)
        try {
            // Decoding comes back only to the minute: the 33 seconds sent are dropped.
            assertEquals(time(2025, 12, 31, 21, 45), DateDecoder(zone).decodeDate(SetTimeCommand(sent).data))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
