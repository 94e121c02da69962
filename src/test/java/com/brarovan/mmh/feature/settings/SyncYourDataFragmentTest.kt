package com.brarovan.mmh.feature.settings

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.analytics.AnalyticsTracker
import app.binding2.SyncYourDataBinding
import app.fragment.hilt.InjectingHost
import app.fragment.hilt.SyncYourDataInjector
import app.network.UrlAcquirer
import com.mymojohealth.app.R
import dagger.hilt.android.components.FragmentComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J10: the "sync your data" prompt, reached from Settings as SectionCardClickHandler navigates to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingHost.App::class)
class SyncYourDataFragmentTest {
    private val events = mutableListOf<String>()
    private val tracker = object : AnalyticsTracker {
        override fun logEvent(eventName: String, params: Map<String, String>) { events += eventName }
        override fun logScreen(screenName: String) { events += screenName }
        override fun logEventValue(eventName: String, eventValue: String) { events += eventName }
    }
    private val urls = object : UrlAcquirer {
        override suspend fun obtainDashboardUrl() = "https://app.dashboard.example"
        override suspend fun obtainTokenUrl() = error("not used")
        override suspend fun obtainRevokeUrl() = error("not used")
        override suspend fun obtainMyMojoHealthApiUrl() = error("not used")
        override suspend fun obtainUrlFor(url: String) = error("not used")
        override suspend fun obtainAuthApiUrl() = error("not used")
        override suspend fun obtainOAuthUrl() = error("not used")
    }

    /** Injected as FragmentInjectorImpl.inject(SyncYourDataFragment) does. */
    private val injector = object : FragmentComponent, SyncYourDataInjector {
        override fun inject(fragment: SyncYourDataFragment) {
            fragment.analyticsTracker = tracker
            fragment.syncManager = urls
        }
    }

    private fun openPrompt(): Pair<NavController, SyncYourDataFragment> {
        val nav = InjectingHost.open(injector, R.id.settingsFragment, R.id.syncYourDataFragment, null) {
            fragment<Fragment>(R.id.settingsFragment)
            fragment<SyncYourDataFragment>(R.id.syncYourDataFragment)
            fragment<Fragment>(R.id.loginFragment)
        }
        val navHost = (nav.context as InjectingHost).supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return nav to navHost.childFragmentManager.primaryNavigationFragment as SyncYourDataFragment
    }

    private val SyncYourDataFragment.buttons get() = requireBinding() as SyncYourDataBinding

    @Test
    fun eachButtonGoesWhereTheCodeSendsIt() {
        // Log in takes the prompt's place.
        openPrompt().let { (nav, prompt) ->
            prompt.buttons.loginButton.performClick()
            InjectingHost.idle()
            assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
            assertEquals(R.id.settingsFragment, nav.previousBackStackEntry!!.destination.id)
        }
        // Skip and close go back to Settings.
        openPrompt().let { (nav, prompt) ->
            prompt.buttons.skipButton.performClick()
            InjectingHost.idle()
            assertEquals(R.id.settingsFragment, nav.currentDestination!!.id)
        }
        openPrompt().let { (nav, prompt) ->
            prompt.buttons.closeButton.performClick()
            InjectingHost.idle()
            assertEquals(R.id.settingsFragment, nav.currentDestination!!.id)
        }
        // Create account opens the web sign-up page of the region, then goes back.
        openPrompt().let { (nav, prompt) ->
            prompt.buttons.createAccountButton.performClick()
            InjectingHost.idleUntil { nav.currentDestination!!.id == R.id.settingsFragment }
            val opened = shadowOf(nav.context as InjectingHost).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://app.dashboard.example/register", opened.dataString)
            assertEquals(R.id.settingsFragment, nav.currentDestination!!.id)
            assertEquals("user_create_start", events.last())
        }
    }
}
