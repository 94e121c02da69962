// Joins yj.c_2 to the chat client's ChatApi (the stand-in under stubs/).
package yj

typealias c_2 = io.getstream.chat.android.client.api.ChatApi
