/*
 * A no-argument callback that only disposes the composition tied to the given view and calls
 * nothing on the view model.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.ui.platform.ComposeView
import extensions.FragmentScopes

class DisposeComposeViewAction(val view: ComposeView) : () -> Unit {

    override fun invoke() {
        FragmentScopes.composition(view).dispose()
    }
}
