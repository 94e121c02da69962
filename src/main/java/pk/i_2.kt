// Joins pk.i_2 to the chat client's ChatEvent (the stand-in under stubs/).
package pk

typealias i_2 = io.getstream.chat.android.client.events.ChatEvent
