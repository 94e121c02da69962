/*
 * Dialog callback that dismisses the stored dialog, then starts DeleteReadingsActivity from the
 * main activity through an explicit intent; the invoke argument is not read.
 */
package com.brarovan.mmh.feature.main

import android.content.Intent
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import com.afollestad.materialdialogs.MaterialDialog

class DismissAndOpenDeleteReadingsActionAlt(
  private val dialog: MaterialDialog,
  private val activity: MainActivity,
) : (MaterialDialog) -> Unit {

  override fun invoke(it: MaterialDialog) {
    dialog.dismiss()
    activity.startActivity(Intent(activity, DeleteReadingsActivity::class.java))
  }
}
