/*
 * Hosts the connect-to-store Compose screen and routes back presses according to the shared view
 * model's current state. Both view models are scoped to the activity, so their state is shared
 * with that activity's other fragments and outlives this one. onCreate installs the back handler
 * and records flags, onCreateView builds the screen around this fragment, and onResume logs the
 * screen and re-checks email or login.
 */
package com.brarovan.mmh.feature.obroRix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsTracker
import app.bravemex.BraveMexManager
import app.supplies.onboarding.BaseFragment
import app.supplies.onboarding.confirmEmailOrCheckLogin
import app.repository.UserDetailsRepository.Companion.saveBoolean
import com.google.accompanist.themeadapter.material.MdcTheme as createMdcTheme
import com.brarovan.mmh.feature.obroRix.ObroRixState
import com.brarovan.mmh.feature.obroRix.ObroRixViewModel
import com.brarovan.mmh.feature.supplies.SuppliesViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class ObroRixFragment : BaseFragment() {

    @Inject
    lateinit var braveMexManager: BraveMexManager

    val obroRixViewModel: ObroRixViewModel by activityViewModels()
    val suppliesViewModel by activityViewModels<SuppliesViewModel>()

    /**
     * Filled by setter injection; onResume reads it, so injection must happen before the fragment
     * resumes or the lateinit access throws.
     */
    lateinit var analyticsTracker: AnalyticsTracker
        @Inject
        set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as the lifecycle owner keeps the callback active only while the fragment is
        // started and removes it on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            BraveMexManager.logDebug("Connect to store", "Connect to store: Back tapped")
            // Info pops this fragment and then calls showInfo; SendingEmail and Loader cancel
            // jobCanceller before goBack; any other state only calls goBack.
            when(obroRixViewModel.state.value) {
                is ObroRixState.Info -> {
                    findNavController().popBackStack()
                    obroRixViewModel.showInfo()
                }
                is ObroRixState.SendingEmail, is ObroRixState.Loader -> {
                    obroRixViewModel.jobCanceller.cancel()
                    obroRixViewModel.goBack()
                }
                else -> obroRixViewModel.goBack()
            }
        }

        // Reset the supplies fetch flag and remember that the onboarding was shown.
        suppliesViewModel.fetchStarted = false
        suppliesViewModel.userDetailsRepository.sharedPreferences.saveBoolean("wasShopifyOnboardingShownOnce", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also { view ->
            view.setContent {
                createMdcTheme {
                    // The ComposeView and this fragment are both handed to the screen, matching
                    // the action classes that take one or the other.
                    ObroRixScreen(view, this@ObroRixFragment)
                }
            }
        }
    }

    companion object {
        const val NO_RESULT = 0
    }

    /** Leaves the connect-to-store screen. */
    fun dismissScreen() {
        findNavController().popBackStack()
    }

    override fun onResume() {
        super.onResume()

        analyticsTracker.logScreen("Connect to store")

        // Runs on each resume, in a coroutine cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            confirmEmailOrCheckLogin()
        }
    }
}
