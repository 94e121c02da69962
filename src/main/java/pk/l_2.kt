// Joins pk.l_2 to the chat client's ConnectedEvent (the stand-in under stubs/).
package pk

typealias l_2 = io.getstream.chat.android.client.events.ConnectedEvent
