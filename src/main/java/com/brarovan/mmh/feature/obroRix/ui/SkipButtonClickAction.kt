/*
 * Handles a skip tap with the close action's steps minus job cancelling: dispose the composition,
 * call showInfo, dismiss the screen, then log the tap.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.ui.platform.ComposeView
import extensions.FragmentScopes
import app.bravemex.BraveMexManager

class SkipButtonClickAction(val view: ComposeView, val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        FragmentScopes.composition(view).dispose()
        fragment.obroRixViewModel.showInfo()
        fragment.dismissScreen()
        BraveMexManager.logDebug("Connect to store", "Connect to store: Skip tapped")
    }
}
