/*
 * A no-argument function object that passes 0.5 to callback when invoked.
 */
package app.ui.manualreading

class SetDoubleToHalf(
  val callback: (Double) -> Unit
) : () -> Unit {
  override fun invoke() {
    callback(.5)
  }
}
