// Stand-in for a Stream Chat UI internal container (stream-chat-android-ui-components, not served;
// R8 name op.ItemContainer) whose navigator moves to the picked item's position.
package op

interface ItemContainer {
    fun navigator(): Navigator

    interface Navigator {
        fun navigateTo(position: Int)
    }
}
