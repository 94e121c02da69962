package app.chat2

/**
 * Ends a title prefix, such as the practice name, with the separator that precedes the rest.
 */
object MessageSuffixer {
    fun suffix(prefix: String): String = "$prefix - "
}
