/*
 * Disposes the view's composition and then calls showInfo, as the close and skip actions do, but
 * without dismissing the screen.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.ui.platform.ComposeView
import extensions.FragmentScopes

class DismissComposeAction(val view: ComposeView, val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        FragmentScopes.composition(view).dispose()
        fragment.obroRixViewModel.showInfo()
    }
}
