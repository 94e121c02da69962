/*
 * Adapts a click callback into a zero-argument Lambda that forwards each call.
 */
package app.products

import kotlin.jvm.internal.Lambda

class RetryClickAdapter(
    val onClick: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
