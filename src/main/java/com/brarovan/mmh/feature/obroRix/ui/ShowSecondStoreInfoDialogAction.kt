/*
 * Click handler that shows ObroRixSheet in the fragment's child fragment manager, tagged with its
 * class name.
 */
package com.brarovan.mmh.feature.obroRix.ui

import app.supplies.onboarding.ObroRixSheet

class ShowSecondStoreInfoDialogAction(private val fragment: ObroRixFragment): () -> Unit {
    override fun invoke() {
        ObroRixSheet().show(fragment.childFragmentManager, ObroRixSheet::class.java.name)
    }
}
