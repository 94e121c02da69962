/*
 * Maps any BLE connection to the shared empty observable singleton and discards the connection
 * itself.
 */
package app.companion

import io.reactivex.internal.operators.observable.ObservableEmpty
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.functions.Function

internal object EmptyStateMapper : Function<RxBleConnection, Any> {
    /**
     * Ignores the input and always yields ObservableEmpty.INSTANCE.
     */
    override fun apply(t: RxBleConnection): Any {
        return ObservableEmpty.INSTANCE
    }
}
