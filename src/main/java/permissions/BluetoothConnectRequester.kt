/*
 * Binds PermissionRequester to the Bluetooth connect permission type; adds no behavior.
 */
package permissions

class BluetoothConnectRequester(
    permission: PermissionType.BluetoothConnectPermission,
    activity: i.d_2
) : PermissionRequester<PermissionType.BluetoothConnectPermission>(permission, activity)
