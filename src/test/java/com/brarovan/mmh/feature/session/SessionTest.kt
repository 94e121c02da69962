/*
 * Exercises the sign-in session through MainActivity against a backend that holds one user, a
 * scope list for the mmh-android client and the refresh token r1. authState reads the stored
 * AppAuth state through a sync worker built from the component, so the tests check what was stored
 * and not only what the screen shows. host.relay completes the sign-in round trip, and
 * host.storeExpiredSession stores a session whose access token must be renewed. The tests cover
 * login, a failed authorization, a token refresh, a refused refresh and logout.
 */
package com.brarovan.mmh.feature.session

import app.binding2.SyncYourDataBinding
import app.di.AppComponent
import backend.StateFile
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.settings.SyncYourDataFragment
import com.mymojohealth.app.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import signin.standin.AppAuthOnThisMachine
import testing.AppHost
import testing.click
import testing.texts

/** J05 to J08: the session, from MainActivity's start against the backend and sign-in page stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [AppAuthOnThisMachine::class], instrumentedPackages = ["net.openid.appauth.connectivity"])
class SessionTest {
    @get:Rule
    val host = AppHost(StateFile(
        user = buildJsonObject { put("user_id", JsonPrimitive("user-1")); put("email", JsonPrimitive("pat@example.org")) },
        scopes = mapOf("mmh-android" to listOf("readings:retrieve", "users:retrieve")),
        refreshTokens = listOf("r1"),
    ))

    /**
     * A getter, so each read builds a new worker and returns the state stored at that moment; null
     * means no state is stored.
     */
    private val authState get() = AppComponent.newSyncWorker(host.component).getAuthState()

    /**
     * The root view of the latest dialog, used to search its texts and buttons.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun logInFromTheSyncPromptStoresAnAuthorizedStateAndFetchesTheUser() {
        val main = host.mainActivity()
        // Navigates straight to the sync prompt instead of going through the UI.
        main.navController.navigate(R.id.syncYourDataFragment)
        host.idle()
        ((host.screen(main) as SyncYourDataFragment).requireBinding() as SyncYourDataBinding).loginButton.performClick()
        // Runs the sign-in round trip for this activity before the assertions.
        host.relay(main)

        val state = authState!!
        // The state must be authorized locally, and the backend must accept its access token.
        assertTrue(state.isAuthorized && host.backend.state.isAuthorized(state.accessToken))
        assertEquals("pat@example.org", main.userDetailsRepo.email.value)
    }

    @Test
    fun anAuthorizationErrorLeavesTheLogin() {
        val main = host.mainActivity()
        main.navController.navigate(R.id.loginFragment)
        host.idle()
        // The sign-in page answers with an error, as AppAuth hands it back: RESULT_OK without a response.
        host.screen(main).onActivityResult(10, android.app.Activity.RESULT_OK,
            net.openid.appauth.AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED.toIntent())
        host.idle()
        // On the error the login screen is left, so the current destination differs from it.
        assertNotEquals(R.id.loginFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun anExpiredTokenIsRenewedWithTheRefreshTokenAndTheRequestRepeated() {
        // Stores an expired access token together with r1, which the backend knows.
        host.storeExpiredSession("r1")
        val main = host.mainActivity()

        // A single user request, which has to renew the token before it can succeed.
        runBlocking { main.userDetailsRepo.fetchUserDetails() }

        assertEquals("pat@example.org", main.userDetailsRepo.email.value)
        assertNotEquals("expired", authState!!.accessToken)
        assertTrue(host.backend.state.isAuthorized(authState!!.accessToken))
        // The refresh records when the token arrived; the default 0 is what a missing key gives.
        assertTrue(main.sessionExpiryManager.sessionRepository.getPreferences().getLong("token_received_at", 0L) > 0L)
    }

    @Test
    fun aRefusedRefreshEndsTheSessionAndTheDialogLeadsToTheLogin() {
        // The backend holds no refresh token named unknown, so the refresh is refused.
        host.storeExpiredSession("unknown")
        val main = host.mainActivity()

        // As the readings list's pull-to-refresh asks.
        main.viewModel.syncWithCloud(true)
        // Checks both that a dialog is showing and that it is the session-expired one.
        host.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && main.getString(R.string.session_expired_title) in texts(dialog()) }

        assertTrue(main.getString(R.string.session_expired_title) in texts(dialog()))
        // The refused refresh has already removed the access token.
        assertFalse(main.sessionExpiryManager.sessionRepository.hasAccessToken())
        assertTrue(click(dialog(), main.getString(R.string.login_button_text)))
        host.idle()
        assertEquals(R.id.loginFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun logOutFromSettingsRevokesTheTokenAndClearsTheSession() {
        val main = host.mainActivity()
        main.navController.navigate(R.id.loginFragment)
        // Signs in first, so there is a session to log out of.
        host.relay(main)
        // Kept so the test can check afterwards that the backend no longer holds it.
        val refreshToken = authState!!.refreshToken
        main.binding.settingsButton.performClick()
        host.idle()

        host.screen(main).requireView().findViewById<MyMojoHealthSectionCardView>(R.id.mmhSectionCardView)
            .findViewById<android.view.View>(R.id.connectButton).performClick()
        assertTrue(click(dialog(), main.getString(R.string.dialog_choice_yes)))
        // Logout is treated as done once the stored e-mail is cleared.
        host.idleUntil { main.userDetailsRepo.email.value == null }

        assertFalse(refreshToken in host.backend.state.refreshTokens)
        assertFalse(main.sessionExpiryManager.sessionRepository.hasAccessToken())
        assertNull(main.userDetailsRepo.email.value)
    }
}
