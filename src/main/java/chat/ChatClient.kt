// Joins chat.ChatClient to the chat client (the stand-in under stubs/).
package chat

typealias ChatClient = io.getstream.chat.android.client.ChatClient
