package com.brarovan.mmh.feature.chat.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.analytics.AnalyticsTracker
import app.bravemex.BraveMexManager
import app.chat.api.ChatTokenApi
import app.chat.list.BottomSheetInjector
import app.chat.list.ChannelListInjector
import app.chat.list.LoaderInjector
import app.chat.list.MessagingInjector
import app.chat2.BadgeState
import app.chat2.ChatChannelTitleResolver
import app.chat2.StreamChatApiKeyAcquirer
import app.chat2.StreamChatHelper
import app.fragment.hilt.InjectingHost
import app.fragment.hilt.RegionProvider
import app.network.auth.Authorizer
import app.network.di.ConverterFactoryProvider
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.practice.api.PracticeApi
import app.repository.PracticesRepository
import app.repository.SelectedRegionsRepository
import app.repository.StreamChatRepository
import app.repository.UserDetailsRepository
import app.ui.font.FontLoader
import backend.Backend
import chat.ChatTokenMapper
import com.brarovan.mmh.storage.Database
import com.mymojohealth.app.R
import dagger.hilt.android.components.FragmentComponent
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.InMemoryChatServer
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.result.Result
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import network.di.NetworkModule
import network.di.RetrofitBuilderFactory
import okhttp3.OkHttpClient
import org.junit.After
import testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J28: the chat sheet (main-graph destination chatFragment) with its nested chat graph, on the
 * activity's ChatViewModel as ViewModelFactory builds it (branch 2, helper and resolver of
 * AppComponent branches 57 and 58), against the backend stand-in and the chat stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingHost.App::class)
class ChatSheetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend(
        File.createTempFile("backend", ".json").apply {
            writeText(
                """{"user":{"user_id":"pat-1","first_name":"Ann","last_name":"Lee"},
                "practices":[{"ehr_practice_id":"pr-1","ehr_practice_type":"support_group","glucose_ketone_ratio_type":null,"is_chat_enabled":true}]}"""
            )
        }.path
    )
    private val url = backend.start()
    private val accessToken = (backend.state.issueToken(null, null)["access_token"] as JsonPrimitive).content
    private val module = NetworkModule()

    /** The main API's Retrofit with the bearer that the app's AuthInterceptor adds. */
    private val retrofit = RetrofitBuilderFactory.createRetrofitBuilder(module, ConverterFactoryProvider.create(module))
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(Authorizer().rewrite(accessToken, it.request())) }.build())
        .baseUrl(url).build()
    private val prefs = context.getSharedPreferences("chat-test", Context.MODE_PRIVATE)
    private val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
    private val practices = PracticesRepository(retrofit.create(PracticeApi::class.java))
    private val userDetails = UserDetailsRepository(prefs, UserApiBuffered(retrofit.create(UserApi::class.java)), practices)
    private val titleResolver = ChatChannelTitleResolver(practices, context)
    private val helper = StreamChatHelper(
        context,
        StreamChatRepository(retrofit.create(ChatTokenApi::class.java), ChatTokenMapper(), prefs),
        StreamChatApiKeyAcquirer(RegionProvider(context, prefs, SelectedRegionsRepository(database.readingRepository(), FontLoader()))),
        BraveMexManager(prefs),
        titleResolver,
    )
    private val screens = mutableListOf<String>()
    private val tracker = object : AnalyticsTracker {
        override fun logEvent(eventName: String, params: Map<String, String>) = Unit
        override fun logScreen(screenName: String) { screens += screenName }
        override fun logEventValue(eventName: String, eventValue: String) = Unit
    }

    /** Injected as FragmentInjectorImpl does for the four chat fragments. */
    private val injector = object : FragmentComponent, BottomSheetInjector, LoaderInjector, ChannelListInjector, MessagingInjector {
        override fun inject(chatBottomSheetFragment: ChatBottomSheetFragment) { chatBottomSheetFragment.analyticsTracker = tracker }
        override fun inject() = Unit
        override fun inject(chatChannelListFragment: ChatChannelListFragment) { chatChannelListFragment.analyticsTracker = tracker }
        override fun inject(chatMessagingFragment: ChatMessagingFragment) { chatMessagingFragment.analyticsTracker = tracker }
    }

    @After
    fun close() {
        // The chat client is process-wide: leave no user connected for other tests.
        ChatClient.instance().disconnect(false).execute()
        database.close()
        backend.stop()
    }

    @Test
    fun theCareTeamsChannelIsListedItsMessageUnreadOnTheBadgeAndASentMessageIsKept() {
        // The care team's side: a practice coach with a channel shared with the patient and one message.
        val careTeam = InMemoryChatServer.forApiKey("US")
        careTeam.upsertUser(User(id = "hcp-1", name = "Rob Ray", extraData = mapOf("first_name" to "Rob", "last_name" to "Ray", "km_roles" to listOf("hcp"))))
        careTeam.createChannel("patient_hcp", "pat-1-pr-1", listOf("pat-1", "hcp-1"), mapOf("ehr_practice_id" to "pr-1", "ehr_practice_name" to "Keto Clinic"), "hcp-1")
        careTeam.sendMessage("patient_hcp", "pat-1-pr-1", Message(text = "Welcome aboard"), "hcp-1")
        // After login the settings screen checks the practices (FetchUserDetailsCoroutine).
        runBlocking { userDetails.checkIsChatEnabled() }

        val nav = InjectingHost.open(injector, R.id.readingsFragment, R.id.readingsFragment, null) {
            fragment<Fragment>(R.id.readingsFragment)
            dialog<ChatBottomSheetFragment>(R.id.chatFragment)
        }
        val host = nav.context as InjectingHost
        val viewModel = ViewModelProvider(host, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = ChatViewModel(helper, userDetails, titleResolver) as T
        })[ChatViewModel::class.java]
        val badge = mutableListOf<BadgeState>()
        host.lifecycleScope.launch { viewModel.chatFabState.collect { badge += it } }
        InjectingHost.idleUntil { badge.lastOrNull().let { it != null && it != BadgeState.Hidden } }
        // Connected with the backend's token as the backend's user; the coach's message is unread.
        assertEquals(BadgeState.ShownWithBadge(1), badge.last())
        assertEquals("pat-1", ChatClient.instance().getCurrentUser()?.id)

        nav.navigate(R.id.chatFragment)
        InjectingHost.idle()
        val navHost = host.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ChatBottomSheetFragment>().single()
        val chatHost = sheet.childFragmentManager.findFragmentById(R.id.chatFragmentContainer) as NavHostFragment
        InjectingHost.idleUntil { chatHost.childFragmentManager.fragments.any { it is ChatChannelListFragment && it.view != null } }
        val list = chatHost.childFragmentManager.fragments.filterIsInstance<ChatChannelListFragment>().single()
        val rows = list.requireView().findViewById<View>(R.id.channelListView)
        InjectingHost.idleUntil { "Keto Clinic" in texts(rows) }
        assertTrue(texts(rows).containsAll(listOf("Keto Clinic", "RR", "Welcome aboard", "1")))
        assertEquals(context.getString(R.string.chat_your_conversations), sheet.binding!!.titleView.text.toString())

        // A tap on the row titles the conversation and opens it.
        val recycler = (rows as ViewGroup).getChildAt(0) as RecyclerView
        recycler.getChildAt(0).performClick()
        InjectingHost.idleUntil { chatHost.childFragmentManager.fragments.any { it is ChatMessagingFragment && it.view != null } }
        assertEquals("Keto Clinic - Rob Ray (Group leader)", sheet.binding!!.titleView.text.toString())
        val thread = chatHost.childFragmentManager.fragments.filterIsInstance<ChatMessagingFragment>().single().requireView()
        InjectingHost.idleUntil { "Welcome aboard" in texts(thread) }

        val composer = thread.findViewById<MessageComposerView>(R.id.messageComposerView)
        composer.input.setText("Thanks, see you Monday")
        composer.sendButton.performClick()
        InjectingHost.idleUntil { "Thanks, see you Monday" in texts(thread) }
        val kept = runBlocking { ChatClient.instance().queryChannel("patient_hcp", "pat-1-pr-1", 10).await() }
        assertEquals(
            listOf("hcp-1" to "Welcome aboard", "pat-1" to "Thanks, see you Monday"),
            (kept as Result.Success).value.messages.map { it.user.id to it.text },
        )
        assertEquals(listOf("Chat Channels List", "Chat Messaging"), screens)
    }
}
