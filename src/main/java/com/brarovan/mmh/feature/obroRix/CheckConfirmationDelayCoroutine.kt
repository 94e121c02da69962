/*
 * Waits ten seconds, then, if the state is still VerificationEmailSent, republishes it with the
 * check-confirmation button shown.
 */
package com.brarovan.mmh.feature.obroRix

import kotlinx.coroutines.delay

internal class CheckConfirmationDelayCoroutine(
    private val viewModel: ObroRixViewModel,
) {
    suspend operator fun invoke() {
        delay(10_000)

        (viewModel.state.value as? ObroRixState.VerificationEmailSent)?.let {
            viewModel.stateToGoBackFlow.value = it.copy(showCheckConfirmationButton = true)
        }
    }
}
