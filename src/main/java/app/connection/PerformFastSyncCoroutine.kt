/*
 * Runs suspendCancellable with a ConnectionRequestBridge for this device and returns its result.
 */
package app.connection

import app.device.Device

internal suspend fun Device.performFastSyncCoroutine() =
    suspendCancellable(ConnectionRequestBridge(this))
