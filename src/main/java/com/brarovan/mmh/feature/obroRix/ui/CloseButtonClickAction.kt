/*
 * Runs on a close tap: it cancels the view model's job, disposes the composition bound to the
 * view, calls showInfo, dismisses the fragment's screen and logs the tap.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.ui.platform.ComposeView
import extensions.FragmentScopes
import jobs.JobCanceller
import app.bravemex.BraveMexManager

class CloseButtonClickAction(val view: ComposeView, val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        JobCanceller.cancel(fragment.obroRixViewModel.jobCanceller)
        FragmentScopes.composition(view).dispose()
        fragment.obroRixViewModel.showInfo()
        fragment.dismissScreen()
        BraveMexManager.logDebug("Connect to store", "Connect to store: Close tapped")
    }
}
