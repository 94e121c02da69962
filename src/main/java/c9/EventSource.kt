package c9

/** A source of pending events that a critical section of the event store opens. */
interface EventSource {
    fun open(): Any?
}
