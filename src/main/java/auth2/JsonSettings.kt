/*
 * Holds an empty JSON builder block, so applying it changes no settings.
 */
package auth2

object JsonSettings {

    val jsonSettings: (kotlinx.serialization.json.JsonBuilder.() -> Unit) = {
    }

}
