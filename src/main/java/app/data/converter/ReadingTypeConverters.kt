package app.data.converter

import app.region.model.MeterModel
import java.util.Date

object ReadingTypeConverters {
    fun millisToDate(millis: Long?) = millis?.run { Date(this) }
    fun dateToMillis(date: Date?) = date?.time

    fun splitStringList(list: String?) =
        list?.run { if (isNotEmpty()) split(",") else emptyList<String>() }

    fun joinList(list: List<Any>) = if (list.isNotEmpty()) list.joinToString(",") else ""

    fun splitIntList(string: String) =
        if (string.isNotEmpty()) string.split(",").map { it.toInt() } else emptyList()

    fun parseUnit(enum: String?): MeterModel? {
        // GK+ is not a valid enum name, so it is mapped by hand; any other unknown name makes
        // valueOf throw.
        return if (enum == "GK+") return MeterModel.GK_PLUS
        else enum?.run { MeterModel.valueOf(this) }
    }
}
