/*
 * Reads the navigation arguments for the manual add or edit screen from a Bundle; both keys must
 * be present, or fromBundle throws IllegalArgumentException.
 */
package app.ui.manualreading

import android.os.Bundle
import androidx.navigation.NavArgs

data class ManualAddEditFragmentArgs constructor(
  val readingLocalId: String?,
  val isGki: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ManualAddEditFragmentArgs {
      bundle.classLoader = ManualAddEditFragmentArgs::class.java.classLoader
      // The key must be present, but the String it maps to may be null, which the nullable field
      // allows.
      val __readingLocalId : String?
      if (bundle.containsKey("readingLocalId")) {
        __readingLocalId = bundle.getString("readingLocalId")
      } else {
        throw IllegalArgumentException("Required argument \"readingLocalId\" is missing and does not have an android:defaultValue")
      }
      val __isGki : Boolean
      if (bundle.containsKey("isGki")) {
        __isGki = bundle.getBoolean("isGki")
      } else {
        throw IllegalArgumentException("Required argument \"isGki\" is missing and does not have an android:defaultValue")
      }
      return ManualAddEditFragmentArgs(__readingLocalId, __isGki)
    }
  }
}
