// Stand-in for the chat SDK's error model (stream-chat-android-client, not served) that
// SocketErrorMapper fills from a socket error.
package errors

data class ErrorModel(
    val code: Int,
    val message: String,
    val statusCode: Int,
    val exceptionFields: Map<String, String>,
    val more_info: String,
    val details: List<ErrorDetailModel>,
) {
    var duration: String = ""
}

data class ErrorDetailModel(val code: Int, val message: List<String>)
