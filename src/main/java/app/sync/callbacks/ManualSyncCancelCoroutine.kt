/*
 * A suspending block that sets SyncStateHolder.manualSyncCancelled to true, waits, and then sets
 * it back to false.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ManualSyncCancelCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        // Keep the cancelled flag raised for five seconds
        SyncStateHolder.manualSyncCancelled.value = true
        // delay suspends without blocking the thread, and 5000 is in milliseconds.
        delay(5000)
        SyncStateHolder.manualSyncCancelled.value = false
    }
}
