/*
 * A singleton no-op callback that SessionExpiryManager.forceExpiration uses as its default cancel
 * handler.
 */
package app.hilt

object EmptyCallback : () -> Unit {
    override fun invoke() { }
}
