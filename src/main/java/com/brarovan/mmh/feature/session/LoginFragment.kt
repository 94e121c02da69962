/*
 * Runs the app's OAuth login from a fragment. On view creation it builds an authorization intent
 * off the main thread and starts it for a result. The returned intent becomes an AuthState that is
 * stored and set on the OAuthFlow. A successful response is exchanged for tokens, with
 * onLoginSuccess passed to TokenResponseHandler. That callback loads user details, records an
 * analytics event, may reset and recheck Shopify onboarding, and starts SyncActivity before
 * leaving through navigateToConnectStore.
 */
package com.brarovan.mmh.feature.session

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import auth2.OAuthFlow
import app.hilt.HiltFragment
import com.brarovan.mmh.feature.obroRix.ObroRixState
import com.brarovan.mmh.feature.obroRix.ObroRixViewModel
import com.brarovan.mmh.feature.settings.SettingsViewModel
import com.brarovan.mmh.feature.supplies.SuppliesViewModel
import com.brarovan.mmh.feature.sync.SyncActivity
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FragmentLoginBinding
import app.network.UrlAcquirer
import dagger.hilt.android.AndroidEntryPoint
import app.chat.util.j0_2
import app.fragment.hilt.fetchUserDetailsCoroutine
import app.repository.UserDetailsRepository.Companion.saveBoolean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import logging.AppLogger
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import oauth.TokenResponseHandler
import supplies.checkShopifyStatusIfNeeded

@AndroidEntryPoint
class LoginFragment : HiltFragment<FragmentLoginBinding>() {
    /**
     * Activity-scoped, so the same instance is shared with other fragments of the host activity;
     * the two view models below are scoped the same way.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()

    private val obroRixViewModel: ObroRixViewModel by activityViewModels()

    private val suppliesViewModel: SuppliesViewModel by activityViewModels()

    @Inject
    lateinit var oAuthFlow: OAuthFlow

    @Inject
    lateinit var appConfig: UrlAcquirer

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Hides the spinner shown in onViewCreated; used on both the success path and the path with no
     * authorization response.
     */
    private fun settingsProgressHide() {
        requireBinding().progressBar.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?,
    ) {
        // The spinner stays visible until the login result has been handled.
        requireBinding().progressBar.visibility = View.VISIBLE
        (lifecycleScope + Dispatchers.IO).launch {
            // Starts the authorization request; its result arrives in onActivityResult
            val authIntent = oAuthFlow.getAuthorizationIntent(appConfig.obtainOAuthUrl(), appConfig.obtainTokenUrl())
            // The URLs are obtained on the IO dispatcher, and the activity is then started from
            // the main dispatcher.
            withContext(Dispatchers.Main) {
                // Request code 10 is what onActivityResult checks to recognise this result.
                startActivityForResult(authIntent, 10)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, a null intent or a non-OK result goes to the else branch and
        // only leaves the screen.
        if (requestCode == 10 && data != null && resultCode == Activity.RESULT_OK) {
            val flow = oAuthFlow
            // Only built here; it runs once TokenResponseHandler invokes it, and launchWhenStarted
            // holds its body until the fragment is at least started.
            val onLoginSuccess: () -> Unit = {
                lifecycleScope.launchWhenStarted {
                    try {
                        // If fetching user details throws, the catch logs it and the steps after
                        // it, including the sync, are skipped, while finally still runs.
                        withContext(Dispatchers.IO) {
                            settingsViewModel.fetchUserDetailsCoroutine()
                        }
                        analyticsTracker.trackEvent("user_login_success", "user_login_success")

                        // Only the Info state triggers the Shopify steps; every other state does
                        // nothing here.
                        when (obroRixViewModel.state.value) {
                            is ObroRixState.Info -> {
                                val suppliesVm = suppliesViewModel
                                suppliesVm.userDetailsRepository.sharedPreferences.saveBoolean(
                                    "wasShopifyOnboardingShownOnce",
                                    false,
                                )
                                (suppliesVm.viewModelScope + Dispatchers.IO).launch {
                                    // Launched in the supplies view model's own scope rather than
                                    // the fragment's lifecycleScope.
                                    checkShopifyStatusIfNeeded(suppliesVm)
                                }
                            }
                            else -> {}
                        }

                        val syncWorkIntent =
                            Intent(requireContext(), SyncActivity::class.java).apply {
                                // False asks SyncActivity for a sync that is not full.
                                putExtra("isFullSync", false)
                            }
                        startActivity(syncWorkIntent)
                    } catch (e: Exception) {
                        AppLogger.d("Exception: $e")
                    } finally {
                        // Runs whether the steps above finished or threw, so the spinner is hidden
                        // and navigation happens in both cases.
                        settingsProgressHide()
                        navigateToConnectStore(this@LoginFragment)
                    }
                }
            }

            // The intent carries either an authorization response or an authorization error
            val response = AuthorizationResponse.fromIntent(data)
            val exception = AuthorizationException.fromIntent(data)
            // Built from whichever of response and exception the intent held, then both persisted
            // and kept on the flow so later token handling sees the same state.
            val authState = AuthState(response, exception)
            flow.authStateStorage.setAuthState(authState)
            flow.authState = authState
            if (response != null) {
                // Exchanges the authorization code for tokens
                val tokenRequest = response.createTokenExchangeRequest()
                flow.authorizationService.performTokenRequest(tokenRequest, TokenResponseHandler(flow, onLoginSuccess))
            } else {
                // Without a response the intent held only an error, which stays in the stored
                // AuthState while the screen closes.
                settingsProgressHide()
                findNavController().popBackStack()
            }
        } else {
            findNavController().popBackStack()
        }
    }

    // Leaves the login screen and opens the store connection screen when it is not yet on the
    // back stack and the user still has to log in or create an account
    private fun navigateToConnectStore(fragment: LoginFragment) {
        try {
            val navController = fragment.findNavController()
            // Both must hold: the obroRix fragment is not on the back stack, and the state is
            // LogInOrCreateAccount.
            if (!j0_2.q(navController.currentBackStack.value).contains(R.id.obroRixFragment) &&
                fragment.obroRixViewModel.state.value is ObroRixState.LogInOrCreateAccount
            ) {
                // Pops the login screen first so it is not left beneath the new destination.
                navController.popBackStack()
                navController.navigate(R.id.obroRixFragment, null, null)
            } else {
                navController.popBackStack()
            }
        } catch (e: IllegalStateException) {
            // If navigation throws IllegalStateException, for example when no NavController is
            // found, the host activity is finished instead.
            fragment.requireActivity().finish()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentLoginBinding = FragmentLoginBinding.inflate(inflater)

    companion object
}
