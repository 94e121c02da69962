// Stand-in for Stream Chat's ChannelNameFormatter and DateFormatter (stream-chat-android-ui-common,
// not served): the channel title and message date shown in the list and message views.
package io.getstream.chat.android.ui.common.helper

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

fun interface ChannelNameFormatter {
    fun formatChannelName(channel: Channel, currentUser: User?): String

    companion object {
        /** The channel's name, else the names (or ids) of the other members. */
        fun defaultFormatter() = ChannelNameFormatter { channel, currentUser ->
            channel.name.ifEmpty {
                channel.members.map { it.user }.filter { it.id != currentUser?.id }
                    .joinToString { it.name.ifEmpty { it.id } }
            }
        }
    }
}

fun interface DateFormatter {
    fun formatDate(date: Date?): String

    companion object {
        /** The time for today's dates, the date for older ones, nothing for null. */
        fun defaultFormatter() = DateFormatter { date ->
            when {
                date == null -> ""
                isToday(date) -> DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
                else -> DateFormat.getDateInstance(DateFormat.SHORT).format(date)
            }
        }

        private fun isToday(date: Date): Boolean {
            val then = Calendar.getInstance().apply { time = date }
            val now = Calendar.getInstance()
            return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        }
    }
}
