/*
 * Launches sendVerificationEmail in the fragment's view scope for the VerificationEmailSent state
 * given at construction.
 */
package com.brarovan.mmh.feature.obroRix.ui

import com.brarovan.mmh.feature.obroRix.ObroRixState as ObroRixUiState
import extensions.FragmentScopes
import kotlinx.coroutines.launch

class LaunchSendActivationEmailAction(
    val fragment: ObroRixFragment,
    val state: ObroRixUiState.VerificationEmailSent
) : () -> Unit {

    override fun invoke() {
        FragmentScopes.viewScope(fragment).launch {
            // The address comes from that fixed state, which is passed along too, with null as the
            // middle argument.
            fragment.obroRixViewModel.sendVerificationEmail(state.emailAddress, null, state)
        }
    }
}
