/*
 * Click handler that asks the fragment's view model, from a coroutine in its lifecycle scope, to
 * send a verification email for the captured state.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.lifecycle.lifecycleScope
import com.brarovan.mmh.feature.obroRix.ObroRixState
import kotlinx.coroutines.launch

class LaunchConnectStoreAction(private val fragment: ObroRixFragment, private val state: ObroRixState.CreateStoreAccount): () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.obroRixViewModel.sendVerificationEmail(state.mmhEmail, state.preSelectedShopifyConfig, state)
        }
    }
}
