/*
 * Launches a coroutine in the fragment's view scope that resends the store activation email to the
 * address held by the current state.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.runtime.State
import com.brarovan.mmh.feature.obroRix.ObroRixState as ObroRixUiState
import extensions.FragmentScopes
import kotlinx.coroutines.launch

class LaunchResendActivationEmailAction(val fragment: ObroRixFragment, val state: State<ObroRixUiState>) : () -> Unit {

    override fun invoke() {
        FragmentScopes.viewScope(fragment).launch {
            val viewModel = fragment.obroRixViewModel
            // Expects the state to be ActivationEmailSent; it is read when the coroutine runs, not
            // when the action is built, and any other variant makes the cast throw.
            val activationEmailSent = state.value as ObroRixUiState.ActivationEmailSent
            viewModel.sendStoreActivationEmail(activationEmailSent.emailAddress)
        }
    }
}
