/*
 * Binds PermissionRequester to the notification permission type; adds no behavior.
 */
package permissions

class NotificationRequester(
    permission: PermissionType.NotificationPermission,
    activity: i.d_2
) : PermissionRequester<PermissionType.NotificationPermission>(permission, activity)
