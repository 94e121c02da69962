/*
 * Handles a tap on a channel in the list by writing a title for it into the view model's title
 * state and then navigating to the messaging screen with the channel's cid. Users without the
 * standard role get the formatter's conversation title. Other users get an optional practice
 * prefix plus either the one other member's name and label, or a group label. With no user on the
 * fragment, the title is left unchanged but navigation still happens.
 */
package app.chat.list

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.chat.util.ehrPracticeName
import app.chat.util.fullName
import app.chat.util.isStandardKmRole
import app.chat2.MessageSuffixer
import com.brarovan.mmh.feature.chat.ui.ChatChannelListFragment
import com.mymojohealth.app.R
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView

class ChannelClickListener(val fragment: ChatChannelListFragment) :
    ChannelListView.ChannelClickListener {
    override fun onClick(channel: Channel) {
        // Set the title of the chat screen for the selected channel
        fragment.user?.let {
            val chatViewModel = fragment.viewModel
            val titleResolver = chatViewModel.channelNameFormatter
            chatViewModel.titleState.value = if (!it.isStandardKmRole) {
                titleResolver.conversationTitle(channel, it)
            } else {
                val context = titleResolver.context
                var prefix = channel.ehrPracticeName
                // The suffix is added only when the channel has a practice name, so an empty name
                // leaves no prefix.
                if (prefix.isNotEmpty()) prefix = MessageSuffixer.suffix(prefix)
                // Drops the current user, so a one-to-one chat leaves exactly one member.
                val members = channel.members.map(Member::user).filter { mem ->
                    mem.id != it.id
                }
                if (members.size == 1) {
                    val member = members.first()
                    val memberLabel = if (!member.isStandardKmRole) {
                        val practice = titleResolver.practiceName(channel)
                        if (practice != null) {
                            // The practice value picks the label, so "coaching_group" yields the
                            // coach string wrapped in parentheses. Unknown values fall back to the
                            // HCP initials string.
                            when (practice) {
                                "support_group" -> context.resources.getString(R.string.chat_group_leader)
                                "coaching_group" -> context.resources.getString(R.string.chat_group_coach)
                                else -> context.resources.getString(R.string.chat_initials_hcp)
                            }.let { chatLabel ->
                                "($chatLabel)"
                            }
                        } else ""
                    } else ""
                    prefix + "${member.fullName} $memberLabel"
                } else {
                    val groupLabel = titleResolver.groupLabel(channel)
                    prefix + "${context.resources.getString(R.string.chat_chatting_with)} $groupLabel"
                }
            }
        }
        // Open the messaging screen for the selected channel
        val channelId = channel.cid
        val navController = NavHostFragment.findNavController(fragment)
        val bundle = Bundle()
        // This key must match the one ChatMessagingFragmentArgs.fromBundle requires, or reading
        // the arguments throws.
        bundle.putString("channelId", channelId)
        navController.navigate(R.id.action_chatChannelsListFragment_to_chatMessagingFragment, bundle, null)
    }
}
