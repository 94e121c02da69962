/*
 * Click handler that shows ObroRixSheet through the fragment's child fragment manager, using the
 * sheet's class name as tag.
 */
package com.brarovan.mmh.feature.obroRix.ui

import app.supplies.onboarding.ObroRixSheet

class ShowStoreInfoDialogAction(private val fragment: ObroRixFragment): () -> Unit {
    override fun invoke() {
        ObroRixSheet().show(fragment.childFragmentManager, ObroRixSheet::class.java.name)
    }
}
