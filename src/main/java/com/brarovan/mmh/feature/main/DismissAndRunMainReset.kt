/*
 * Dialog callback that dismisses the stored dialog first and only then calls reset on the main
 * activity.
 */
package com.brarovan.mmh.feature.main

import com.afollestad.materialdialogs.MaterialDialog

class DismissAndRunMainReset(
  private val dialog: MaterialDialog,
  private val activity: MainActivity,
) : (MaterialDialog) -> Unit {

  override fun invoke(it: MaterialDialog) {
    dialog.dismiss()
    activity.reset()
  }
}
