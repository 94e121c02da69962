// Stand-in for Firebase Messaging's topic subscriber (served, but package-private, so app code can't name
// it): its queue of pending topic operations, whether a sync is scheduled, and the scheduling of one.
package topics

import java.util.Queue

interface TopicSync {
    val operationStore: Queue<String>
    val syncScheduled: Boolean

    fun scheduleSync(delaySeconds: Long)
}
