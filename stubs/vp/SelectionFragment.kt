// Stand-in for a Stream Chat UI internal selection screen (stream-chat-android-ui-components, not
// served; R8 name vp.SelectionFragment) that holds the picked item.
package vp

interface SelectionFragment {
    fun selectedItem(): Any?
}
