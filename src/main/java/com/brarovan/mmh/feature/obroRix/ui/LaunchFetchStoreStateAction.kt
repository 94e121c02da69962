/*
 * Starts, from the fragment's view scope, the view model's check of whether the user is logged in
 * or has confirmed their email; invoke returns at once without waiting.
 */
package com.brarovan.mmh.feature.obroRix.ui

import extensions.FragmentScopes
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.brarovan.mmh.feature.obroRix.checkIfUserLoggedInOrConfirmedEmail

class LaunchFetchStoreStateAction(val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        // The view scope ties the work to the fragment's view, so the check does not outlive it.
        FragmentScopes.viewScope(fragment).launch {
            val viewModel = fragment.obroRixViewModel
            // Runs the check on the view model's own coroutine context
            withContext(viewModel.ioContext) {
                viewModel.checkIfUserLoggedInOrConfirmedEmail()
            }
        }
    }
}
