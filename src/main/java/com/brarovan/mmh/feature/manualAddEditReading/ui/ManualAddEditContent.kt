/*
 * Draws the manual add/edit reading screen from the view model's UI state, which is collected with
 * lifecycle awareness and starts as Loading. A Saved or Idle state leaves the screen by popping
 * back to the readings list. Any other state draws the edit screen. On top of it, Failed or
 * Dismissed adds a loading spinner, and NotFound adds a confirm dialog whose confirm and dismiss
 * actions both return to the readings list.
 */
package com.brarovan.mmh.feature.manualAddEditReading.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel.UiState as ViewState
import com.mymojohealth.app.R
import app.jalnorel.ui.ConfirmDialog
import app.compose.LoadingSpinner

internal class ManualAddEditContent(
    private val fragment: ManualAddEditFragment
) {

    @Composable
    operator fun invoke() {
        val scrollState = rememberScrollState()
        val viewModel = fragment.viewModel
        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle(initialValue = ViewState.Loading)

        if (uiState == ViewState.Saved || uiState == ViewState.Idle) {
            // Passing false as the inclusive flag keeps the readings list on the back stack, so it
            // becomes the visible destination.
            fragment.findNavController().popBackStack(R.id.readingsFragment, false)
        } else {
            fragment.EditScreen(fragment.readingValueFormatter, scrollState)

            when (uiState) {
                ViewState.Failed, ViewState.Dismissed -> LoadingSpinner()
                is ViewState.NotFound -> {
                    // A property delegated with by cannot be smart cast, so the state is cast
                    // explicitly to read messageRes.
                    val state = uiState as ViewState.NotFound
                    ConfirmDialog(
                        onConfirmClick = PopBackToReadingsListFunction(fragment),
                        onDismissRequest = PopBackToReadingsListCallback(fragment),
                        titleRes = R.string.not_found,
                        messageRes = state.messageRes
                    )
                }
                else -> {}
            }

        }
    }
}
