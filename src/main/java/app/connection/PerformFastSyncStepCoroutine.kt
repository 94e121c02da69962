/*
 * Runs suspendCancellable with a ContinuationBridge over this device's getEstimatedRecordsCount
 * callback.
 */
package app.connection

import app.device.Device

internal suspend fun Device.performFastSyncStepCoroutine() =
    suspendCancellable(ContinuationBridge(EstimatedRecordsCountRef(this)))
