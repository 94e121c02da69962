package util

import java.util.Collections

object CollectionUtils {

    /** Throws IllegalStateException with the message when the expression is false. */
    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        check(expression) { message }
    }

    /** An immutable list holding only the element. */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)
}
