package com.brarovan.mmh.feature.settings

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.analytics.AnalyticsTracker
import app.binding2.ConfirmEmailBinding
import app.fragment.hilt.ConfirmEmailInjector
import app.fragment.hilt.InjectingHost
import app.network.di.ConverterFactoryProvider
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.repository.PracticesRepository
import app.repository.UserDetailsRepository
import backend.Backend
import com.mymojohealth.app.R
import dagger.hilt.android.components.FragmentComponent
import java.io.File
import network.di.NetworkModule
import network.di.RetrofitBuilderFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J09: the confirm-email screen, opened with a token as its argument, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingHost.App::class)
class ConfirmEmailFragmentTest {
    private val backend = Backend(
        File.createTempFile("backend", ".json").apply { writeText("""{"email_tokens":["t1"]}""") }.path
    )
    private val url = backend.start()

    @After
    fun stop() = backend.stop()

    private val module = NetworkModule()
    private val retrofit = RetrofitBuilderFactory.createRetrofitBuilder(module, ConverterFactoryProvider.create(module))
        .client(OkHttpClient()).baseUrl(url).build()

    /** As AppComponent builds it (branches 43, 44, 45, 47). */
    private val userDetails = UserDetailsRepository(
        RuntimeEnvironment.getApplication().getSharedPreferences("confirm-email", 0),
        UserApiBuffered(retrofit.create(UserApi::class.java)),
        PracticesRepository(retrofit.create(app.practice.api.PracticeApi::class.java)),
    )

    /** Injected as FragmentInjectorImpl.inject(ConfirmEmailFragment) does. */
    private val injector = object : FragmentComponent, ConfirmEmailInjector {
        override fun inject(fragment: ConfirmEmailFragment) {
            fragment.sessionManager = userDetails
            fragment.analyticsTracker = object : AnalyticsTracker {
                override fun logEvent(eventName: String, params: Map<String, String>) = Unit
                override fun logScreen(screenName: String) = Unit
                override fun logEventValue(eventName: String, eventValue: String) = Unit
            }
        }
    }

    /** The nav graph has no destination for the screen yet; this one takes its argument. */
    private val confirmEmail = View.generateViewId()

    private fun openScreen(token: String): Pair<NavController, ConfirmEmailFragment> {
        val nav = InjectingHost.open(injector, R.id.settingsFragment, confirmEmail, bundleOf("confirm_email_token" to token)) {
            fragment<Fragment>(R.id.settingsFragment)
            fragment<ConfirmEmailFragment>(confirmEmail)
            fragment<Fragment>(R.id.helpCenterFragment)
            fragment<Fragment>(R.id.loginFragment)
        }
        val navHost = (nav.context as InjectingHost).supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return nav to navHost.childFragmentManager.primaryNavigationFragment as ConfirmEmailFragment
    }

    private val ConfirmEmailFragment.views get() = requireBinding() as ConfirmEmailBinding

    @Test
    fun aGoodTokenShowsSuccessAndABadOneTheError() {
        val (_, confirmed) = openScreen("t1")
        InjectingHost.idleUntil { confirmed.views.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, confirmed.views.successGroup.visibility)
        assertEquals(View.GONE, confirmed.views.errorGroup.visibility)

        // The stand-in takes each token once.
        val (_, refused) = openScreen("t1")
        InjectingHost.idleUntil { refused.views.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, refused.views.errorGroup.visibility)
        assertEquals(View.GONE, refused.views.successGroup.visibility)
    }

    @Test
    fun theButtonsLeadToTheHelpCenterTheLoginInPlaceOfTheScreenOrBack() {
        openScreen("t2").let { (nav, screen) ->
            screen.views.getHelpBtn.performClick()
            InjectingHost.idle()
            assertEquals(R.id.helpCenterFragment, nav.currentDestination!!.id)
        }
        openScreen("t2").let { (nav, screen) ->
            screen.views.loginButton.performClick()
            InjectingHost.idle()
            assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
            assertEquals(R.id.settingsFragment, nav.previousBackStackEntry!!.destination.id)
        }
        openScreen("t2").let { (nav, screen) ->
            screen.views.closeFab.performClick()
            InjectingHost.idle()
            assertEquals(R.id.settingsFragment, nav.currentDestination!!.id)
        }
    }
}
