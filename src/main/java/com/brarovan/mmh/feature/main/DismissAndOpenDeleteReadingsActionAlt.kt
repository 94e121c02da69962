package com.brarovan.mmh.feature.main

import android.content.Intent
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import r6.e_2

class DismissAndOpenDeleteReadingsActionAlt(
  private val dialog: e_2,
  private val activity: MainActivity,
) : (e_2) -> Unit {

  /**
   * The dialog closes first, then DeleteReadingsActivity launches; the argument is ignored.
   */
  override fun invoke(it: e_2) {
    dialog.dismiss()
    activity.startActivity(Intent(activity, DeleteReadingsActivity::class.java))
  }
}
