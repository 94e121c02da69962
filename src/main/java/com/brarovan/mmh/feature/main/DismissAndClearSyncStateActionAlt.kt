package com.brarovan.mmh.feature.main

import r6.e_2

class DismissAndClearSyncStateActionAlt(
  private val dialog: e_2,
  private val activity: MainActivity,
) : (e_2) -> Unit {

  override fun invoke(it: e_2) {
    dialog.dismiss()
    // Runs after dismissal; lastSyncedData and lastSyncedAt are both cleared to null.
    val repository = activity.viewModel.userDetailsRepository
    repository.lastSyncedData = null
    repository.lastSyncedAt = null
  }
}
