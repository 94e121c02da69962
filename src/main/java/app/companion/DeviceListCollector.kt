/*
 * Accumulator for RxJava collect-style operators: it appends each request to the same mutable list
 * and returns that list.
 */
package app.companion

import model.ConnectRequest
import io.reactivex.functions.BiFunction

internal object DeviceListCollector : BiFunction<MutableList<ConnectRequest>, ConnectRequest, MutableList<ConnectRequest>> {
    override fun apply(t: MutableList<ConnectRequest>, u: ConnectRequest): MutableList<ConnectRequest> {
        t.add(u)
        return t
    }
}
