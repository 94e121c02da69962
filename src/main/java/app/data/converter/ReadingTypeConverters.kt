/*
 * Static converters between stored primitives and model values: epoch milliseconds and Date,
 * comma-joined strings and lists, and unit names and MeterModel.
 */
package app.data.converter

import app.region.model.MeterModel
import java.util.Date

object ReadingTypeConverters {
    @JvmStatic
    fun millisToDate(millis: Long?) = millis?.run { Date(this) }
    @JvmStatic
    fun dateToMillis(date: Date?) = date?.time

    @JvmStatic
    fun splitStringList(list: String?) =
        list?.run { if (isNotEmpty()) split(",") else emptyList<String>() }

    @JvmStatic
    fun joinList(list: List<Any>) = if (list.isNotEmpty()) list.joinToString(",") else ""

    /**
     * toInt throws NumberFormatException if any comma-separated part is not a decimal integer.
     */
    @JvmStatic
    fun splitIntList(string: String) =
        if (string.isNotEmpty()) string.split(",").map { it.toInt() } else emptyList()

    @JvmStatic
    fun parseUnit(enum: String?): MeterModel? {
        // "GK+" is not a valid constant name, so it maps to GK_PLUS by hand; any other unknown
        // name makes valueOf throw.
        return if (enum == "GK+") return MeterModel.GK_PLUS
        else enum?.run { MeterModel.valueOf(this) }
    }
}
