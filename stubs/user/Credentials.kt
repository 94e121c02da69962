// Stand-in for the chat SDK's stored user credentials (stream-chat-android-client, not served) that
// the decompiled credential store under src/main/java/app/credentials saves.
package user

data class Credentials(val userId: String, val token: String, val name: String, val isAnonymous: Boolean)
