/*
 * Value type pairing a header name with its value, compared by both.
 */
package app.http

data class Header(
    val name: String,
    val value: String
)
