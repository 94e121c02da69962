package obrorix

import com.brarovan.mmh.feature.obroRix.ObroRixViewModel

/**
 * Suspending entry point that runs the view model's loadInitialState.
 */
internal suspend fun ObroRixViewModel.runInitialSetup() {
    loadInitialState()
}
