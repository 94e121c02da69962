/*
 * Rx Function that returns its Observable argument unchanged, so the upstream passes through as
 * is.
 */
package app.ble

internal object IdentityMapper : io.reactivex.functions.Function<io.reactivex.Observable<*>, io.reactivex.Observable<*>> {

    override fun apply(
        value: io.reactivex.Observable<*>,
    ): io.reactivex.Observable<*> {
        return value
    }
}
