/*
 * Checkbox callback passing the requested checked value for `tag` to `onToggle`.
 */
package app.ui.manualreading

class TagToggleLambda(val tag: String, val onToggle: (String, Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onToggle.invoke(tag, value)
    }
}
