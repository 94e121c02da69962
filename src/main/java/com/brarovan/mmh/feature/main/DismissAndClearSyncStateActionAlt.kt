/*
 * Dialog callback that dismisses the stored dialog, then clears both the last synced data and its
 * timestamp on the main activity's user details repository.
 */
package com.brarovan.mmh.feature.main

import com.afollestad.materialdialogs.MaterialDialog

class DismissAndClearSyncStateActionAlt(
  private val dialog: MaterialDialog,
  private val activity: MainActivity,
) : (MaterialDialog) -> Unit {

  override fun invoke(it: MaterialDialog) {
    dialog.dismiss()
    val repository = activity.viewModel.userDetailsRepository
    repository.lastSyncedData = null
    repository.lastSyncedAt = null
  }
}
