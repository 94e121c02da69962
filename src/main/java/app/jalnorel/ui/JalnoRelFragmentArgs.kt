/*
 * Turns a Bundle into an immutable pair of navigation arguments. fromBundle checks that each key
 * is present before reading it, and throws IllegalArgumentException naming the first key that is
 * absent, so "isGki" is never checked if "readingLocalId" is missing.
 */
package app.jalnorel.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class JalnoRelFragmentArgs(
    val readingLocalId: String?,
    val isGki: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JalnoRelFragmentArgs {
            bundle.classLoader = JalnoRelFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("readingLocalId")) {
                throw IllegalArgumentException("Required argument \"readingLocalId\" is missing and does not have an android:defaultValue")
            }
            // Only the key has to be present; the stored string may still be null, which is why
            // readingLocalId is nullable.
            val readingLocalId = bundle.getString("readingLocalId")
            if (!bundle.containsKey("isGki")) {
                throw IllegalArgumentException("Required argument \"isGki\" is missing and does not have an android:defaultValue")
            }
            val isGki = bundle.getBoolean("isGki")
            return JalnoRelFragmentArgs(readingLocalId, isGki)
        }
    }
}
