// Joins R8's string concatenation helper to plain string concatenation.
package strings

object StringConcat {
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
