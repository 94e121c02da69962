// Stand-in for Stream Chat's socket error response (stream-chat-android-client, not served): the
// error that a chat connection reports, as SocketErrorMapper reads it.
package io.getstream.chat.android.client.api2.model.response

data class SocketErrorResponse(val error: ErrorResponse?) {
    data class ErrorResponse(
        val code: Int,
        val message: String,
        val statusCode: Int,
        val exception_fields: Map<String, String>,
        val more_info: String,
        val details: List<ErrorDetail>,
        val duration: String,
    ) {
        data class ErrorDetail(val code: Int, val messages: List<String>)
    }
}
