/*
 * Waits out the current freeze timeout, restarts syncing and publishes a frozen state. It then
 * steps the timeout up, persists it to shared preferences and cancels the tracked job.
 */
package app.connection

import kotlinx.coroutines.delay

suspend fun SynchronizationManager.syncFreezeProgressCoroutine(jobTracker: SynchronizationManager.SyncJobTracker) {

    delay(this.freezeManager.currentTimeout)
    this.restart()
    // Reads the timeout before it is stepped up, so a 30000 ms timeout reports 30 seconds.
    frozenState.value =
        SynchronizationManager.SyncState.SyncFrozenState((this.freezeManager.currentTimeout / 1000).toInt())

    // Step up the timeout used for the next freeze check
    val currentTimeout = this.freezeManager.currentTimeout
    // 15s becomes 30s, 30s becomes 60s and 60s becomes 90s; any other value, 90s included, becomes
    // 120s.
    val newTimeout = when (currentTimeout) {
        15000L -> 30000L
        30000L -> 60000L
        60000L -> 90000L
        else -> 120000L
    }
    freezeManager.currentTimeout = newTimeout
    with(this.freezeManager.sharedPreferences.edit()) {
        putLong(
            "SyncFreezeManager_currentTimeout",
            newTimeout
        )
        apply()
    }

    jobTracker.job?.let { cancelJob(it) }
    jobTracker.job = null

}
