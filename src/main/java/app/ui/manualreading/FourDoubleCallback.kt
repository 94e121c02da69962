/*
 * Zero-argument callback that always passes the fixed value 4.0 to callback.
 */
package app.ui.manualreading

class FourDoubleCallback(
    val callback: (Double) -> Unit
) : () -> Unit {

    override fun invoke() {
        val doubleValue = 4.0
        callback.invoke(doubleValue)
    }
}
