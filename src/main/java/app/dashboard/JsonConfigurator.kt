package app.dashboard

import kotlinx.serialization.json.JsonBuilder

/**
 * Applied to each builder it is passed. It sets the ignoreUnknownKeys flag and leaves everything else unchanged.
 */
object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
