/*
 * Opens the custom reminder screen when it is tapped, unless the list adapter is locked.
 */
package reminders

import androidx.navigation.fragment.findNavController
import com.brarovan.mmh.feature.notificationsList.NotificationsListFragment
import com.mymojohealth.app.R

class NavigateToCustomReminder(private val fragment: NotificationsListFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.adapter.locked) {
            fragment.findNavController().apply {
                val destination = currentDestination

                // Navigates only when the current destination is not already that screen; a null
                // current destination still navigates.
                if (destination == null || destination.id != R.id.customReminderFragment)
                    navigate(R.id.customReminderFragment)
            }
        }
    }
}
