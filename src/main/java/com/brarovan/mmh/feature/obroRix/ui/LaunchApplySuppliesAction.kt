/*
 * Launches applySupplies in the fragment's view scope, passing the supplies list read from the
 * supplies view model when the coroutine runs.
 */
package com.brarovan.mmh.feature.obroRix.ui

import kotlinx.coroutines.launch
import extensions.FragmentScopes

class LaunchApplySuppliesAction(val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        FragmentScopes.viewScope(fragment).launch {
            fragment.obroRixViewModel.applySupplies(fragment.suppliesViewModel.supplies)
        }
    }
}
