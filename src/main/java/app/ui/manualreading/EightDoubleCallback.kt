/*
 * Zero-argument callback that always passes the fixed value 8.0 to callback.
 */
package app.ui.manualreading

class EightDoubleCallback(
    val callback: (Double) -> Unit
) : () -> Unit {

    override fun invoke() {
        val doubleValue = 8.0
        callback.invoke(doubleValue)
    }
}
