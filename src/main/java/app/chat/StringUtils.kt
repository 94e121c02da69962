/*
 * Copies text through a StringBuilder of the given capacity, then applies Kotlin's not-null check,
 * which names the expression.
 */
package app.chat

import kotlin.jvm.internal.Intrinsics

public object StringUtils {
    @JvmStatic
    public fun buildWithCapacity(capacity: Int, text: String, expression: String): String {
        val result = StringBuilder(capacity).append(text).toString()
        Intrinsics.checkNotNullExpressionValue(result, expression)
        return result
    }
}
