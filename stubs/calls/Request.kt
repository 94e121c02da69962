// Stand-in for the chat SDK's query request type (stream-chat-android-client, not served) that the
// decompiled query interfaces under src/main/java/app/chat/query take.
package calls

interface Request<T>
