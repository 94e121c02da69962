/*
 * Forwards the press to the hosting activity's back dispatcher; requireActivity throws if the
 * fragment is not attached.
 */
package com.brarovan.mmh.feature.obroRix.ui

class CustomBackPressedAction(val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
