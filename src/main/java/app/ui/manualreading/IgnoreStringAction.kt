/*
 * A no-op string callback for slots that need a handler but no reaction.
 */
package app.ui.manualreading

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) {
        // Intentionally ignored
    }
}
