/*
 * Converts a socket error response into an ErrorModel, copying the top-level fields and turning
 * each detail entry into an ErrorDetailModel.
 */
package app.ui.font

import errors.ErrorDetailModel
import errors.ErrorModel
import io.getstream.chat.android.client.api2.model.response.SocketErrorResponse

object SocketErrorMapper {
    @JvmStatic
    fun toErrorModel(errorResponse: SocketErrorResponse.ErrorResponse): ErrorModel =
        ErrorModel(
            code = errorResponse.code,
            message = errorResponse.message,
            statusCode = errorResponse.statusCode,
            exceptionFields = errorResponse.exception_fields,
            more_info = errorResponse.more_info,
            details = errorResponse.details.map {
                // Each detail's messages value goes into message; an empty details list gives an
                // empty list.
                ErrorDetailModel(
                    code = it.code,
                    message = it.messages
                )
            }
        ).apply {
            // duration is set on the built model through apply rather than through the
            // constructor.
            duration = errorResponse.duration
        }
}
