/*
 * A no-argument function object that passes 0.0 to callback when invoked.
 */
package app.ui.manualreading

class SetDoubleToZero(
  val callback: (Double) -> Unit
) : () -> Unit {
  override fun invoke() {
    callback(0.0)
  }
}
