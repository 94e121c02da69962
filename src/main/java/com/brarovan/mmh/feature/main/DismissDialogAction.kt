/*
 * Dialog callback that dismisses the dialog given at construction, not its invoke argument.
 */
package com.brarovan.mmh.feature.main

import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogAction(
  private val dialog: MaterialDialog,
) : (MaterialDialog) -> Unit {
  override fun invoke(it: MaterialDialog) {
    dialog.dismiss()
  }
}
