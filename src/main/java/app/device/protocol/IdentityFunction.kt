package app.device.protocol

import pr.k_2
import io.reactivex.functions.Function

/**
 * Returns its argument unchanged; stateless, so one shared object serves all callers.
 */
object IdentityFunction : Function<k_2<*>, k_2<*>> {

    override fun apply(t: k_2<*>): k_2<*> {
        return t
    }
}
