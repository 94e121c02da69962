/*
 * Wraps a list of events with an increasing id, its size and a flag marking input that was not
 * sorted.
 */
package app.events.batch

import chat.events.BaseEvent

internal class EventBatch(
    sortedEvents: List<BaseEvent>,
    sorted: Boolean
) {
    /**
     * incrementAndGet is atomic, so batches built on different threads still get distinct ids.
     */
    val id: Int = BatchCounter.nextId.incrementAndGet()

    val events: List<BaseEvent> = sortedEvents

    val size: Int
    val isUnsorted: Boolean

    init {
        // Size is read once here and is not recomputed if the backing list changes later.
        size = events.size
        isUnsorted = !sorted
    }
}
