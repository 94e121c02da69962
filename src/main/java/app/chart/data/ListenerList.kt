package app.chart.data

import app.tags.ResultListener
import app.tags.ResultItem as ActionCallback

/**
 * A simple [ResultListener] implementation simply storing all results until [onComplete] get's called.
 * When [onComplete] get's called, the [ActionCallback]'s in all collected elements will be called.
 */
class ListenerList : ResultListener {
    /**
     * Must be assigned before the first onResult, otherwise access throws.
     */
    lateinit var listeners: ArrayList<ActionCallback>

    override fun onResult(element: ActionCallback) {
        listeners.add(element)
    }

    override fun onComplete() {
        // Runs callbacks in arrival order; the list is never cleared.
        listeners.forEach { callback -> callback.invoke() }
    }
}
