package app.notifications

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import app.background.BaseActivity
import app.repository.UserDetailsRepository
import com.afollestad.materialdialogs.MaterialDialog
import com.mymojohealth.app.R
import kotlinx.coroutines.launch
import permissions.PermissionRequester
import permissions.PermissionType

/**
 * Asks for the notification permission that reminders and chat notifications need, and schedules
 * the reminders once it is granted.
 */
class NotificationPermissionPrompter(
    private val activity: BaseActivity,
    private val permissionRequester: PermissionRequester<PermissionType.NotificationPermission>,
    private val remindersScheduler: RemindersScheduler,
    private val userDetailsRepository: UserDetailsRepository,
) {

    /**
     * Explains why notifications are needed before asking for them. With [remindersEnabled] the
     * reminders are scheduled once the permission is there.
     */
    fun showPermissionRationale(remindersEnabled: Boolean) {
        if (isGranted()) {
            if (remindersEnabled) scheduleReminders()
            return
        }
        MaterialDialog(activity).show {
            message(R.string.notifications_universal_permission_rationale)
            positiveButton(android.R.string.ok) { requestNotificationPermission(remindersEnabled) }
            negativeButton(android.R.string.cancel)
        }
    }

    /**
     * Asks for the permission without an explanation first.
     */
    fun requestNotificationPermission(remindersEnabled: Boolean) {
        if (isGranted()) {
            if (remindersEnabled) scheduleReminders()
            return
        }
        permissionRequester.request { outcome ->
            if (outcome == PermissionRequester.PermissionOutcome.Granted && remindersEnabled) scheduleReminders()
        }
    }

    fun openAppNotificationSettings() {
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
    }

    // Before Android 13 notifications need no runtime permission.
    private fun isGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || permissionRequester.isGranted()

    private fun scheduleReminders() {
        activity.lifecycleScope.launch {
            remindersScheduler.scheduleAllEnabledCustomReminders()
            remindersScheduler.checkLastReadingAndScheduleDefaultReminder()
        }
    }
}
