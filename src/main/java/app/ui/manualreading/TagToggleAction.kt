/*
 * Click callback that asks `onToggle` to flip `tag` from its captured `selected` state.
 */
package app.ui.manualreading

class TagToggleAction(val tag: String, val onToggle: (String, Boolean) -> Unit, val selected: Boolean) : () -> Unit {
    override fun invoke() {
        onToggle.invoke(tag, !selected)
    }
}
