/*
 * Passes each string to c2.r_2.a with the held source and returns the result.
 */
package app.compose

internal class ValueFormatter(
    private val source: j2.e_2
) : (String) -> Any? {
    override fun invoke(value: String): Any? =
        c2.r_2.a(value, source)
}
