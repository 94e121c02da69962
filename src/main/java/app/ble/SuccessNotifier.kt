/*
 * Signals success with Unit to the owner's dateListener on each call, if one is set.
 */
package app.ble

internal class SuccessNotifier(
    private val holder: ConnectionCallbackHolder,
) : () -> Unit {

    override fun invoke() {
        holder.owner.dateListener?.invoke(Result.success(Unit))
    }
}
