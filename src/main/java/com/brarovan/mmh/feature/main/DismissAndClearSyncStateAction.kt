package com.brarovan.mmh.feature.main

import r6.e_2

class DismissAndClearSyncStateAction(
  private val dialog: e_2,
  private val activity: MainActivity,
) : (e_2) -> Unit {

  override fun invoke(it: e_2) {
    dialog.dismiss()
    // Runs after dismissal; both sync fields end up null, the argument ignored.
    val repository = activity.viewModel.userDetailsRepository
    repository.lastSyncedData = null
    repository.lastSyncedAt = null
  }
}
