// Stand-in for the chat SDK's logger configuration (stream-chat-android-client, not served) that the
// decompiled ChatLoggerConfigImpl implements; its level is the app's logging.LogLevel.
package logging

interface ChatLoggerConfig {
    val level: LogLevel
}
