/*
 * Reads the id of the reminder to edit from a navigation Bundle into a NavArgs value, defaulting
 * to -1.
 */
package customreminder.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class CustomReminderFragmentArgs(
    val customReminderIdToEdit: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): CustomReminderFragmentArgs {
            bundle.classLoader = CustomReminderFragmentArgs::class.java.classLoader
            // An absent key gives -1, which setCurrentReminderCoroutine treats, like any id of
            // zero or less, as a new reminder.
            val id = if (bundle.containsKey("customReminderIdToEdit")) {
                bundle.getInt("customReminderIdToEdit")
            } else {
                -1
            }
            return CustomReminderFragmentArgs(id)
        }
    }
}
