/*
 * Binds PermissionRequester to the Bluetooth scan permission type; adds no behavior.
 */
package permissions

class BluetoothScanRequester(
    permission: PermissionType.BluetoothScanPermission,
    activity: i.d_2
) : PermissionRequester<PermissionType.BluetoothScanPermission>(permission, activity)
