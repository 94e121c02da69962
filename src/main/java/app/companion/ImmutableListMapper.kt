package app.companion

import model.ConnectRequest
import sr.f_2

internal object ImmutableListMapper : f_2<MutableList<ConnectRequest>, List<ConnectRequest>> {
    override fun apply(t: MutableList<ConnectRequest>): List<ConnectRequest> {
        // The copy keeps later additions to the accumulator out of the emitted list.
        return t.toList()
    }
}
