// Stand-in for the chat client's log validator interface in its R8 form (the served stream-log's
// IsLoggableValidator takes a Priority; here the priority is its level number, as in logging.ChatLog).
package logger

interface LoggableValidator {
    fun isLoggable(priority: Int, tag: String): Boolean
}
