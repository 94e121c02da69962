// Stand-in for a Stream Chat UI internal selection state (stream-chat-android-ui-components, not
// served; R8 name op.SelectionState): the picked item carries its value.
package op

sealed class SelectionState {
    data class Item<T>(val value: T) : SelectionState()
}
