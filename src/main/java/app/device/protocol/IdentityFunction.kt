/*
 * An RxJava Function that returns the given Observable itself, adding no operators.
 */
package app.device.protocol

import io.reactivex.Observable
import io.reactivex.functions.Function

object IdentityFunction : Function<Observable<*>, Observable<*>> {

    override fun apply(t: Observable<*>): Observable<*> {
        return t
    }
}
