/*
 * Wraps a click callback as a zero-argument Lambda that forwards each call unchanged.
 */
package app.products

import kotlin.jvm.internal.Lambda

class RetryClickListener(
    val onClick: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
