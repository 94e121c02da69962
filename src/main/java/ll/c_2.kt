// Joins ll.c_2 to the chat client's UserScope (the stand-in under stubs/).
package ll

typealias c_2 = io.getstream.chat.android.client.scope.UserScope
