/*
 * Builds the chat pieces by hand over a local Backend whose user is seeded from a temp JSON file.
 * They share a Retrofit client that passes each request through Authorizer.rewrite with a
 * backend-issued token, an in-memory Room database and a private SharedPreferences file.
 * StreamChatRepository is checked to cache the chat credentials in those preferences and to
 * refetch them when the stored value cannot be parsed. ChatViewModel's FAB badge state is checked
 * against StreamChatHelper's unread count and the user's always-show setting, and ChatFab's
 * counter against its text cap.
 */
package com.brarovan.mmh.feature.chat.ui

import android.content.Context
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isInvisible
import androidx.room.Room
import app.bravemex.BraveMexManager
import app.chat.api.ChatTokenApi
import app.chat2.BadgeState
import app.chat2.ChatChannelTitleResolver
import app.chat2.StreamChatApiKeyAcquirer
import app.chat2.StreamChatHelper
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
import com.brarovan.mmh.common.view.ChatFab
import com.brarovan.mmh.storage.Database
import com.mymojohealth.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import network.di.NetworkModule
import network.di.RetrofitBuilderFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The rules under J28: the chat user's credentials, the badge state and the FAB's counter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend(
        File.createTempFile("backend", ".json").apply { writeText("""{"user":{"user_id":"pat-1","first_name":"Ann","last_name":"Lee"}}""") }.path
    )
    private val url = backend.start()
    /**
     * The token is issued straight from the backend state, with no login step; both arguments are
     * null.
     */
    private val accessToken = (backend.state.issueToken(null, null)["access_token"] as JsonPrimitive).content
    private val module = NetworkModule()
    private val retrofit = RetrofitBuilderFactory.createRetrofitBuilder(module, ConverterFactoryProvider.create(module))
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(Authorizer().rewrite(accessToken, it.request())) }.build())
        .baseUrl(url).build()
    private val prefs = context.getSharedPreferences("chat-rules", Context.MODE_PRIVATE)
    private val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
    private val credentials = StreamChatRepository(retrofit.create(ChatTokenApi::class.java), ChatTokenMapper(), prefs)

    @After
    fun close() {
        database.close()
        backend.stop()
    }

    @Test
    fun storedCredentialsWinAndUnreadableOnesAreFetchedAgainAndStored() {
        // Nothing is stored yet, so the backend is asked; the name is the first and last name
        // joined by a space.
        val fetched = runBlocking { credentials.getUserCredentials() }
        assertEquals(listOf("pat-1", "Ann Lee", "Ann", "Lee"), listOf(fetched.id, fetched.name, fetched.firstName, fetched.lastName))

        // Stored: the same token comes back without asking the backend.
        backend.stop()
        // A network call would fail with the backend stopped, so an equal result shows the stored
        // copy was used.
        assertEquals(fetched, runBlocking { credentials.getUserCredentials() })

        // Unreadable: fetched again (a new token) and stored in place of it.
        backend.start(java.net.URI(url).port)
        prefs.edit().putString(StreamChatRepository.STORED_CHAT_USER_CREDENTIALS_KEY, "{not json").apply()
        val refetched = runBlocking { credentials.getUserCredentials() }
        assertEquals("pat-1", refetched.id)
        // A different token shows the backend was really called again.
        assertTrue(refetched.token != fetched.token)
        // A third call returns the refetched value, so the fresh credentials were written back.
        assertEquals(refetched, runBlocking { credentials.getUserCredentials() })
    }

    @Test
    fun theFabShowsUnreadCountsWhileTheButtonAloneNeedsTheAlwaysShowSetting() {
        val practices = PracticesRepository(retrofit.create(PracticeApi::class.java))
        val userDetails = UserDetailsRepository(prefs, UserApiBuffered(retrofit.create(UserApi::class.java)), practices)
        val helper = StreamChatHelper(
            context, credentials,
            StreamChatApiKeyAcquirer(RegionProvider(context, prefs, SelectedRegionsRepository(database.readingRepository(), FontLoader()))),
            BraveMexManager(prefs), ChatChannelTitleResolver(practices, context),
        )
        val viewModel = ChatViewModel(helper, userDetails, helper.customChannelNameFormatter)
        val states = mutableListOf<BadgeState>()
        // Collected states arrive only when badgeAfter idles the main looper.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { viewModel.chatFabState.collect { states += it } }
        // Applies a change, drains the main looper so the flow's new value is collected, and
        // returns the latest state.
        fun badgeAfter(change: () -> Unit): BadgeState {
            change()
            shadowOf(Looper.getMainLooper()).idle()
            return states.last()
        }

        // Visible at zero unread shows that the always-show setting is on at first, and an unread
        // count of 3 adds a badge. With always-show turned off, the badge stays while the count is
        // above zero, and only dropping the count to 0 then hides the button.
        assertEquals(BadgeState.Visible, badgeAfter { helper.setUnreadCount(0) })
        assertEquals(BadgeState.ShownWithBadge(3), badgeAfter { helper.setUnreadCount(3) })
        assertEquals(BadgeState.ShownWithBadge(3), badgeAfter { userDetails.shouldAlwaysShowChatFab.value = false })
        assertEquals(BadgeState.Hidden, badgeAfter { helper.setUnreadCount(0) })
        scope.cancel()

        val fab = ChatFab(ContextThemeWrapper(context, R.style.AppTheme))
        val counter = fab.findViewById<TextView>(R.id.counter)
        // Counts above 9 show as "9+", and zero makes the counter INVISIBLE, so it keeps its
        // space.
        fab.counter = 12
        assertEquals("9+", counter.text.toString())
        assertFalse(counter.isInvisible)
        fab.counter = 0
        assertTrue(counter.isInvisible)
    }
}
