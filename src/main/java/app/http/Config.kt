/*
 * Fixed defaults: no filters, space separator, every Kind, shared Flags, maxSize 1024×1024.
 */
package app.http

import app.filters.Filter

class Config {
    val filters: List<Filter> = emptyList()
    val separator: String = " "
    val components: List<Kind> = Kind.ALL
    val flags: Flags = Flags
    val maxSize: Long = 1048576
}
