package com.brarovan.mmh.feature.main

import android.content.Intent
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import r6.e_2

class DismissAndOpenDeleteReadingsAction(
  private val dialog: e_2,
  private val activity: MainActivity,
) : (e_2) -> Unit {

  override fun invoke(it: e_2) {
    dialog.dismiss()
    // Started with the activity as context, so no new-task flag is needed.
    activity.startActivity(Intent(activity, DeleteReadingsActivity::class.java))
  }
}
