/*
 * Shared atomic counter from which each EventBatch takes its id, so the first id is 1.
 */
package app.events.batch

import java.util.concurrent.atomic.AtomicInteger

internal object BatchCounter {
    val nextId = AtomicInteger(0)
}
