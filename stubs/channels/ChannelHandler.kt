// Stand-in for Stream Chat UI's channel actions listener type (stream-chat-android-ui-components, not served):
// the type that the channel actions dialog holds and the merged dispatchers implement.
package channels

class ChannelHandler {
    interface Callback
}
