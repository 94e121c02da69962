/*
 * Describes two navigation moves away from the readings screen. Each move is a value object that
 * the navigation library reads through actionId and arguments. Both carry the same pair of values,
 * a nullable reading id and the isGki flag, under the same bundle keys.
 */
package com.brarovan.mmh.feature.readings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mymojohealth.app.R

class ReadingsFragmentDirections private constructor() {
  data class ActionReadingsFragmentToJalnoRelFragment(
    @JvmField
    public val readingLocalId: String?,
    @JvmField
    public val isGki: Boolean
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_readingsFragment_to_jalnoRelFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on each read, so changing one does not affect later reads. A
        // null readingLocalId is stored as a null string under its key.
        var __outArguments: Bundle = Bundle()
        __outArguments.apply {
          putString("readingLocalId", this@ActionReadingsFragmentToJalnoRelFragment.readingLocalId)
          putBoolean("isGki", this@ActionReadingsFragmentToJalnoRelFragment.isGki)
        }
        return __outArguments
      }
  }

  data class ActionReadingsFragmentToManualAddEditReadingFragment(
    @JvmField
    public val readingLocalId: String?,
    @JvmField
    public val isGki: Boolean
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_readingsFragment_to_manualAddEditReadingFragment

    override val arguments: Bundle
      get() {
        var __outArguments: Bundle = Bundle()
        __outArguments.apply {
          putString("readingLocalId", this@ActionReadingsFragmentToManualAddEditReadingFragment.readingLocalId)
          putBoolean("isGki", this@ActionReadingsFragmentToManualAddEditReadingFragment.isGki)
        }
        return __outArguments
      }
  }

  public companion object
}
