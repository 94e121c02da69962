package com.brarovan.mmh.feature.obroRix.ui

import extensions.FragmentScopes
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchLoadStoreDataAction(val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        FragmentScopes.viewScope(fragment).launch {
            val viewModel = fragment.viewModel
            // Runs the check on the view model's own coroutine context
            withContext(viewModel.storeSource.flow) {
                viewModel.checkIfStoreAccountWasActivated()
            }
        }
    }
}
