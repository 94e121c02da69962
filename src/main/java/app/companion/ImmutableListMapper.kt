/*
 * Copies the collected request list into a new read-only list, so later additions to the source
 * stay hidden.
 */
package app.companion

import model.ConnectRequest
import io.reactivex.functions.Function

internal object ImmutableListMapper : Function<MutableList<ConnectRequest>, List<ConnectRequest>> {
    override fun apply(t: MutableList<ConnectRequest>): List<ConnectRequest> {
        return t.toList()
    }
}
