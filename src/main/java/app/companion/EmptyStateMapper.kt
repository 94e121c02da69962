package app.companion

import io.reactivex.internal.operators.observable.ObservableEmpty
import ni.o0_2
import sr.f_2

internal object EmptyStateMapper : f_2<o0_2, Any> {
    /**
     * Ignores the input and always yields ObservableEmpty.INSTANCE.
     */
    override fun apply(t: o0_2): Any {
        return ObservableEmpty.INSTANCE
    }
}
