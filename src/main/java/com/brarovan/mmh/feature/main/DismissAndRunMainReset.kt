package com.brarovan.mmh.feature.main

import r6.e_2

class DismissAndRunMainReset(
  private val dialog: e_2,
  private val activity: MainActivity,
) : (e_2) -> Unit {

  /**
   * The dialog closes before reset runs; the passed-in argument is ignored.
   */
  override fun invoke(it: e_2) {
    dialog.dismiss()
    activity.reset()
  }
}
