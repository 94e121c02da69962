/*
 * Marks the supplies affiliate note as dismissed by saving a true flag in the user details
 * preferences, reached through the fragment's view model.
 */
package com.brarovan.mmh.feature.supplies.ui

import app.repository.UserDetailsRepository.Companion.saveBoolean

class DismissAffiliateNote(private val fragment: SuppliesFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.userDetailsRepository.sharedPreferences.saveBoolean(
            "wasSuppliesAffiliateNoteDismissed", true
        )
    }
}
