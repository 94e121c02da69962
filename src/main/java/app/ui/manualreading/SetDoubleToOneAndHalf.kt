/*
 * A no-argument function object that passes 1.5 to callback when invoked.
 */
package app.ui.manualreading

class SetDoubleToOneAndHalf(
  val callback: (Double) -> Unit
) : () -> Unit {
  override fun invoke() {
    callback(1.5)
  }
}
