/*
 * Opens the sync prompt from Settings' account card and checks where each of its four buttons
 * leads, reopening the prompt before each one. No signIn is called, so the prompt is shown signed
 * out. openPrompt returns the prompt's binding once navigation has idled, cast from
 * requireBinding. Skip and close should return to Settings, create account should fire a view
 * intent, and log in should put the login screen above Settings.
 */
package com.brarovan.mmh.feature.settings

import android.content.Intent
import android.view.View
import app.binding2.SyncYourDataBinding
import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppHost

/** J10: the "sync your data" prompt, opened from Settings' account card in MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SyncYourDataFragmentTest {
    @get:Rule
    val host = AppHost()

    private fun openPrompt(main: MainActivity): SyncYourDataBinding {
        // The top-bar button is clicked only when Settings isn't current; the steps before a
        // reopen may leave the app on Settings or elsewhere.
        if (main.navController.currentDestination?.id != R.id.settingsFragment) main.binding.settingsButton.performClick()
        host.idle()
        host.screen(main).requireView().findViewById<View>(R.id.mmhSectionCardView).findViewById<View>(R.id.syncButton).performClick()
        host.idle()
        return (host.screen(main) as SyncYourDataFragment).requireBinding() as SyncYourDataBinding
    }

    @Test
    fun eachButtonGoesWhereTheCodeSendsIt() {
        val main = host.mainActivity()
        // Skip and close go back to Settings.
        openPrompt(main).skipButton.performClick()
        host.idle()
        assertEquals(R.id.settingsFragment, main.navController.currentDestination?.id)
        openPrompt(main).closeButton.performClick()
        host.idle()
        assertEquals(R.id.settingsFragment, main.navController.currentDestination?.id)
        // Create account opens the region's web sign-up page.
        openPrompt(main).createAccountButton.performClick()
        // The browser intent may start only after pending work runs. peek waits for it without
        // taking it, leaving it for nextStartedActivity.
        host.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Only the /register ending is checked, so the assertion doesn't depend on the region's
        // host.
        assertTrue(opened.dataString, opened.dataString!!.endsWith("/register"))
        // Log in takes the prompt's place.
        openPrompt(main).loginButton.performClick()
        host.idle()
        assertEquals(R.id.loginFragment, main.navController.currentDestination?.id)
        // The back stack entry below login being Settings shows that the prompt was replaced, not
        // kept under the login screen.
        assertEquals(R.id.settingsFragment, main.navController.previousBackStackEntry?.destination?.id)
    }
}
