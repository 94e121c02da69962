// Stand-in for a Stream Chat UI input listener type (stream-chat-android-ui-components, not served): the type
// that the merged dispatchers implement; nothing calls its members.
package io

class InputHandler {
    interface Callback
}
