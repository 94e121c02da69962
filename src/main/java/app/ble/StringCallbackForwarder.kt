/*
 * Delivers each string as a success Result to the owner's serialNumberListener, if one is set.
 */
package app.ble

internal class StringCallbackForwarder(
    private val holder: MessageCallbackHolder,
) : (String) -> Unit {

    override fun invoke(value: String) {
        holder.owner.serialNumberListener?.invoke(Result.success(value))
    }
}
