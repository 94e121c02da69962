/*
 * Binds PermissionRequester to the fine location permission type; adds no behavior.
 */
package permissions

class FineLocationRequester(
    permission: PermissionType.FineLocationPermission,
    activity: i.d_2
) : PermissionRequester<PermissionType.FineLocationPermission>(permission, activity)
