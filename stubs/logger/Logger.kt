// Stand-in for the chat client's logger interface in its R8 form (the served stream-log's StreamLogger
// takes a Priority; here the priority is its level number, as in logging.ChatLog).
package logger

interface Logger {
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?)
}
