/*
 * No-argument function returning the held activity's h() result, typed as Any.
 */
package com.brarovan.mmh.feature.main

import androidx.activity.ComponentActivity

class FactoryGetterP(
  private val activity: ComponentActivity,
) : () -> Any {
  override fun invoke() = activity.h()
}
