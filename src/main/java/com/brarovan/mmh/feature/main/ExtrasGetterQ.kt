/*
 * No-argument function returning the held activity's g() result, typed as Any.
 */
package com.brarovan.mmh.feature.main

import androidx.activity.ComponentActivity

class ExtrasGetterQ(
  private val activity: ComponentActivity,
) : () -> Any {
  override fun invoke() = activity.g()
}
