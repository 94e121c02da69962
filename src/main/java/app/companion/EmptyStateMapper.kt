package app.companion

import bs.l0_2
import ni.o0_2
import sr.f_2

internal object EmptyStateMapper : f_2<o0_2, Any> {
    /**
     * Ignores the input and always yields l0_2.s.
     */
    override fun apply(t: o0_2): Any {
        return l0_2.s
    }
}
