/*
 * Drives the signed-in dashboard tab through MainActivity and checks its web view against the test
 * backend. A system property set before each test and cleared after it gives the app the page's
 * address. openDashboard signs in, switches the bottom navigation and waits until the web view has
 * both loaded a URL and evaluated a script. It then hands the token, the activity and the view to
 * each test. The tests post messages into the view as the page would, then check the dialogs, the
 * session and the destination that follow.
 */
package com.brarovan.mmh.feature.dashboard

import app.network3.UrlAcquirerImpl
import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.AppHost
import testing.texts

/** J11: the web dashboard tab, signed in, with its page's address pointed at this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DashboardTest {
    @get:Rule
    val host = AppHost()

    @Before
    fun start() {
        // Set in @Before, ahead of any step that starts the activity. The first test expects the
        // loaded address to be this value followed by /app-dashboard, so the app appends that path
        // itself.
        System.setProperty(UrlAcquirerImpl.DASHBOARD_URL_SETTING, host.backend.url + "web")
    }

    @After
    fun stop() {
        // System properties are process-wide: clearing this keeps later tests from loading this
        // test's backend.
        System.clearProperty(UrlAcquirerImpl.DASHBOARD_URL_SETTING)
    }

    /** Signed in, the dashboard tab opened from the bottom navigation, once its web view has the page and the token. */
    private fun openDashboard(): Triple<String, MainActivity, DashboardWebView> {
        val token = host.signIn()
        val activity = host.mainActivity()
        activity.binding.bottomNavigation.selectedItemId = R.id.dashboardFragment
        var web: DashboardWebView? = null
        // Both checks are needed because the page load and the token script are separate steps,
        // and the tests read both from the shadow. web is looked up again on each pass because the
        // view exists only once the dashboard has been inflated.
        host.idleUntil {
            web = activity.findViewById(R.id.dashboardWebView)
            web?.let { shadowOf(it).lastEvaluatedJavascript != null && shadowOf(it).lastLoadedUrl != null } == true
        }
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        // web!! holds because the wait above ended only after it found the view. token is what
        // signIn returned, and the first test matches it against the injected script.
        return Triple(token, activity, web!!)
    }

    /**
     * Texts of the most recent dialog's window; it throws if no dialog has been shown, so it is
     * called only after a step that should open one.
     */
    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun theDashboardLoadsItsPageAndHandsItTheAccessToken() {
        val (token, _, web) = openDashboard()
        assertEquals(host.backend.url + "web/app-dashboard", shadowOf(web).lastLoadedUrl)
        val script = shadowOf(web).lastEvaluatedJavascript
        // Only the script's start is pinned: the token sits in single quotes inside the object
        // passed to setAccessToken, and whatever follows may vary.
        assertTrue(script, script.startsWith("ketoMobile.setAccessToken({access_token: '$token'"))
    }

    @Test
    fun anErrorFromThePageShowsTheSyncErrorAndARefreshRequestEndsTheSession() {
        val (_, activity, web) = openDashboard()
        web.postMessage("""{"message": "server_error"}""")
        // server_error brings up the sync error dialog but keeps the session; that dialog is
        // dismissed before the next message, so the later check sees the next dialog.
        host.idle()
        assertTrue(activity.getString(R.string.sync_error_dialog_message) in dialogTexts())
        ShadowDialog.getLatestDialog().dismiss()

        web.postMessage("""{"message": "refreshSession"}""")
        // The session ends asynchronously after the message is handled, so the wait is on the
        // token itself.
        host.idleUntil { !activity.viewModel.sessionManager.hasAccessToken() }
        assertFalse(activity.viewModel.sessionManager.hasAccessToken())
        assertTrue(activity.getString(R.string.session_expired_message) in dialogTexts())
    }

    @Test
    fun aLogoutFromThePageEndsTheSessionAndGoesBackToTheReadings() {
        val (_, activity, web) = openDashboard()
        web.postMessage("""{"message": "userLogout"}""")
        host.idleUntil { !activity.viewModel.sessionManager.hasAccessToken() }
        assertFalse(activity.viewModel.sessionManager.hasAccessToken())
        // Logging out from the page also navigates back to the readings screen, where the shell
        // opens.
        assertEquals(R.id.readingsFragment, activity.navController.currentDestination?.id)
    }
}
