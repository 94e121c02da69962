// The holder of the event store and client-health metrics store of datatransport's Uploader, whose
// fields are private there, for the merged dispatchers' uploader cases.
package app.chat.callbacks

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class EventUploader(val eventStore: EventStore, val metricsStore: ClientHealthMetricsStore)
