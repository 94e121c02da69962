// Stand-in for Stream Chat UI's channel actions (ui-components, not served): each one names its channel ([D0]).
package actiontypes

import io.getstream.chat.android.models.Channel

sealed class ChannelAction(private val channel: Channel) {
    fun D0(): Channel = channel
}

class InfoAction(channel: Channel) : ChannelAction(channel)

class LeaveAction(channel: Channel) : ChannelAction(channel)

class DeleteAction(channel: Channel) : ChannelAction(channel)
