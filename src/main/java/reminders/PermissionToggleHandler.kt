/*
 * Stores the local-notifications switch state through the view model and, when the switch is
 * turned on, asks the reminders permissions manager to show its permission rationale.
 */
package reminders

import com.brarovan.mmh.feature.notificationsList.NotificationsListFragment

class PermissionToggleHandler(private val fragment: NotificationsListFragment) :
    (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        fragment.notificationsViewModel.setLocalNotificationsEnabled(checked)
        if (checked) {
            fragment.remindersPermissionsManager.showPermissionRationale(true)
        }
    }
}
