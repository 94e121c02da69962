/*
 * Zero-argument callback that always passes the fixed value 16.0 to callback.
 */
package app.ui.manualreading

class SixteenDoubleCallback(
    val callback: (Double) -> Unit
) : () -> Unit {

    override fun invoke() {
        val doubleValue = 16.0
        callback.invoke(doubleValue)
    }
}
