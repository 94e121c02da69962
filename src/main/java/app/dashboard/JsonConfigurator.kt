package app.dashboard

import iw.c
import iw.c_2 as JsonBuilder

/**
 * Applied to each builder it is passed. It sets the c flag and leaves everything else unchanged.
 */
object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.c = true
    }
}
