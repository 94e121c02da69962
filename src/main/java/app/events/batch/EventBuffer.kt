/*
 * Holds an injected clock, a last time starting at 0 and a mutable list of buffered events.
 */
package app.events.batch

import chat.events.BaseEvent

internal class EventBuffer(
    val clock: () -> Long
) {

    var lastTime: Long = 0
    val events: ArrayList<BaseEvent> = ArrayList()
}
