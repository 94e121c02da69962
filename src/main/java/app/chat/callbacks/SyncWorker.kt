// The holder of the event store and work scheduler whose active transport contexts the merged
// dispatchers (re)schedule, as datatransport's WorkInitializer does with its private fields.
package app.chat.callbacks

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class SyncWorker(val store: EventStore, val scheduler: WorkScheduler)

/** The transport contexts that have stored events. */
fun EventStore.pendingEvents(): Iterable<TransportContext> = loadActiveContexts()
