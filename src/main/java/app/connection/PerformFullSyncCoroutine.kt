/*
 * Runs suspendCancellable with a ContinuationBridge over this device's FullSyncRecordsRef and
 * returns its result.
 */
package app.connection

import app.device.Device

internal suspend fun Device.performFullSyncCoroutine() =
    suspendCancellable(ContinuationBridge(FullSyncRecordsRef(this)))
