/*
 * Reports one sync progress step and manages a watchdog job that periodically checks whether
 * syncing has stalled.
 */
package app.connection

import app.connection.SynchronizationManager.SyncState
import com.brarovan.sdk.model.SyncParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal fun SynchronizationManager.performSyncStep(params: SyncParams, syncedCount: Int) {
    // Progress is capped at 0.95, so a step reporting 1.0 shows 0.95 until a later state replaces
    // SyncingState.
    val clampedProgress = params.progress.coerceAtMost(0.95)
    stateFlow.value = SyncState.SyncingState(syncedCount, clampedProgress)
    val tracker = jobTracker
    val lastProgress = tracker.progress
    // The watch job is restarted only when the reported progress changes
    if (lastProgress == null || clampedProgress != lastProgress) {
        // Because the stored value is clamped, reports of 0.97 and then 0.99 both store 0.95 and
        // do not restart the job.
        tracker.progress = clampedProgress
        if (tracker.job != null) {
            cancelJob(tracker.job)
            tracker.job = null
        }
        // For example, reports of 0.4, 0.4 and then 0.5 start the job, keep it running, and then
        // replace it with a new one that waits another 60 seconds.
        tracker.job = CoroutineScope(Dispatchers.Default).launch {
            delay(60.seconds)
            // The loop stops once the state is no longer SyncingState, and the freeze check runs
            // every 60 seconds.
            while (true) {
                val currentState = stateFlow.value
                val isSyncing = currentState is SyncState.SyncingState
                if (!isSyncing) break
                syncFreezeProgressCoroutine(tracker)
                delay(60.seconds)
            }
        }
    }
}
