package com.brarovan.mmh.feature.chat.ui

import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat2.BadgeState
import backend.StateFile
import com.mymojohealth.app.R
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.InMemoryChatServer
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.result.Result
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost
import testing.texts

/**
 * J28 from the app's start, signed in: the chat button on the main screen, its unread badge, and the
 * chat sheet (destination chatFragment) with its nested chat graph, against the backend stand-in and
 * the chat stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChatSheetTest {
    @get:Rule
    val host = AppHost(StateFile(
        user = Json.parseToJsonElement("""{"user_id":"pat-1","first_name":"Ann","last_name":"Lee"}""").jsonObject,
        practices = listOf(Json.parseToJsonElement(
            """{"ehr_practice_id":"pr-1","ehr_practice_type":"support_group","glucose_ketone_ratio_type":null,"is_chat_enabled":true}"""
        ).jsonObject),
    ))

    @After
    fun disconnect() {
        // The chat client is process-wide: leave no user connected for other tests.
        ChatClient.instance().disconnect(false).execute()
    }

    @Test
    fun theCareTeamsChannelIsListedItsMessageUnreadOnTheBadgeAndASentMessageIsKept() {
        // The care team's side: a practice coach with a channel shared with the patient and one message.
        val careTeam = InMemoryChatServer.forApiKey("US")
        careTeam.upsertUser(User(id = "hcp-1", name = "Rob Ray", extraData = mapOf("first_name" to "Rob", "last_name" to "Ray", "km_roles" to listOf("hcp"))))
        careTeam.createChannel("patient_hcp", "pat-1-pr-1", listOf("pat-1", "hcp-1"), mapOf("ehr_practice_id" to "pr-1", "ehr_practice_name" to "Keto Clinic"), "hcp-1")
        careTeam.sendMessage("patient_hcp", "pat-1-pr-1", Message(text = "Welcome aboard"), "hcp-1")

        host.signIn()
        // What the login stored before this start (LoginFragment's fetchUserDetailsCoroutine): the practice has chat.
        runBlocking { host.component.settingsProvider.get().checkIsChatEnabled() }
        val activity = host.mainActivity()
        // Connected with the backend's token as the backend's user; the coach's message is unread.
        host.idleUntil { activity.binding.chatFab.isShown && activity.binding.chatFab.counter == 1 }
        assertEquals(BadgeState.ShownWithBadge(1), activity.chatViewModel.value.chatFabState.value)
        assertTrue(activity.binding.chatFab.isShown)
        assertEquals("pat-1", ChatClient.instance().getCurrentUser()?.id)

        activity.binding.chatFab.onClick()
        host.idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ChatBottomSheetFragment>().single()
        val chatHost = sheet.childFragmentManager.findFragmentById(R.id.chatFragmentContainer) as NavHostFragment
        host.idleUntil { chatHost.childFragmentManager.fragments.any { it is ChatChannelListFragment && it.view != null } }
        val list = chatHost.childFragmentManager.fragments.filterIsInstance<ChatChannelListFragment>().single()
        val rows = list.requireView().findViewById<View>(R.id.channelListView)
        host.idleUntil { "Keto Clinic" in texts(rows) }
        assertTrue(texts(rows).containsAll(listOf("Keto Clinic", "RR", "Welcome aboard", "1")))
        assertEquals(activity.getString(R.string.chat_your_conversations), sheet.binding!!.titleView.text.toString())

        // A tap on the row titles the conversation and opens it.
        val recycler = (rows as ViewGroup).getChildAt(0) as RecyclerView
        recycler.getChildAt(0).performClick()
        host.idleUntil { chatHost.childFragmentManager.fragments.any { it is ChatMessagingFragment && it.view != null } }
        assertEquals("Keto Clinic - Rob Ray (Group leader)", sheet.binding!!.titleView.text.toString())
        val thread = chatHost.childFragmentManager.fragments.filterIsInstance<ChatMessagingFragment>().single().requireView()
        host.idleUntil { "Welcome aboard" in texts(thread) }

        val composer = thread.findViewById<MessageComposerView>(R.id.messageComposerView)
        composer.input.setText("Thanks, see you Monday")
        composer.sendButton.performClick()
        host.idleUntil { "Thanks, see you Monday" in texts(thread) }
        val kept = runBlocking { ChatClient.instance().queryChannel("patient_hcp", "pat-1-pr-1", 10).await() }
        assertEquals(
            listOf("hcp-1" to "Welcome aboard", "pat-1" to "Thanks, see you Monday"),
            (kept as Result.Success).value.messages.map { it.user.id to it.text },
        )
    }
}
