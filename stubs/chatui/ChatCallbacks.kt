// Stand-in for a Stream Chat UI callback type (ui-components, not served) that app.bridge.SwitchDelegate
// implements; none of its members is called in this tree.
package chatui

class ChatCallbacks {
    interface Callback
}
