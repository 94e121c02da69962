/*
 * Holds one Config instance in a read-only property.
 */
package app.http

class ConfigHolder(
    val config: Config
)
