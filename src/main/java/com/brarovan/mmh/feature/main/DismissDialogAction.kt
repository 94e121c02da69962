package com.brarovan.mmh.feature.main

import r6.e_2

class DismissDialogAction(
  private val dialog: e_2,
) : (e_2) -> Unit {
  /**
   * The argument is ignored; only the dialog captured at construction is dismissed.
   */
  override fun invoke(it: e_2) {
    dialog.dismiss()
  }
}
