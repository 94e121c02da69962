package com.brarovan.mmh.feature.session

import app.binding2.SyncYourDataBinding
import app.di.AppComponent
import backend.StateFile
import com.brarovan.mmh.feature.settings.SyncYourDataFragment
import com.mymojohealth.app.R
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signin.standin.AppAuthOnThisMachine
import testing.AppHost

/** J05 to J08: the session, from MainActivity's start against the backend and sign-in page stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppAuthOnThisMachine::class], instrumentedPackages = ["net.openid.appauth.connectivity"])
class SessionTest {
    private val host = AppHost(StateFile(
        user = buildJsonObject { put("user_id", JsonPrimitive("user-1")); put("email", JsonPrimitive("pat@example.org")) },
        scopes = mapOf("mmh-android" to listOf("readings:retrieve", "users:retrieve")),
        refreshTokens = listOf("r1"),
    ))

    @Before
    fun start() {
        host.start()
        AppAuthOnThisMachine.signApp(host.app)
    }

    @After
    fun stop() = host.stop()

    private val authState get() = AppComponent.newSyncWorker(host.component).getAuthState()

    @Test
    fun logInFromTheSyncPromptStoresAnAuthorizedStateAndFetchesTheUser() {
        val main = host.mainActivity()
        main.navController.navigate(R.id.syncYourDataFragment)
        host.idle()
        ((host.screen(main) as SyncYourDataFragment).requireBinding() as SyncYourDataBinding).loginButton.performClick()
        host.relay(main)

        val state = authState!!
        assertTrue(state.isAuthorized && host.backend.state.isAuthorized(state.accessToken))
        assertEquals("pat@example.org", main.userDetailsRepo.email.value)
    }
}
