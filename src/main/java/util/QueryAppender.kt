package util

/**
 * Appends a path or query part to a URL as it is, e.g. "https://a.example/" + "oauth/authorize".
 */
object QueryAppender {
    @JvmStatic
    fun append(url: String, part: String): String = url + part
}
