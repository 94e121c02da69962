/*
 * No-argument function returning the held activity's J() result, typed as Any.
 */
package com.brarovan.mmh.feature.main

import androidx.activity.ComponentActivity

class ViewModelStoreGetterD(
  private val activity: ComponentActivity,
) : () -> Any {
  override fun invoke() = activity.J()
}
