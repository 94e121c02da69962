/*
 * Process-wide singleton with a mutable, initially empty string list that every Config references.
 */
package app.http

object Flags {
    val entries = emptyList<String>().toMutableList()
}
