/*
 * A singleton no-op function object, usable wherever a () -> Unit is required.
 */
package app.hilt

object EmptyAction : () -> Unit {
    override fun invoke() { }
}
