// Stand-in for the chat SDK's message-list settings (its ui-components, not served): how many of a
// channel's latest messages the message view models load.
package client

data class ChatClientConfig(val messageLimit: Int) {
    companion object {
        fun default(): ChatClientConfig = ChatClientConfig(messageLimit = 30)
    }
}
