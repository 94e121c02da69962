// Stand-in for a Stream Chat UI state listener type (stream-chat-android-ui-components, not served): the type
// that the merged dispatchers implement; nothing calls its members.
package state

interface StateCallback
