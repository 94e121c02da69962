/*
 * Reports a failed record-count request: it logs through logMessage rather than an error-level
 * log, tracks the event and fails the callback.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation

class RecordCountErrorHandler(
    private val device: MeterDeviceSession,
    private val callback: (Result<Nothing>) -> Unit
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        // Null errors are ignored.
        if (e != null) {
            device.logMessage(
                Operation.GET_RECORDS,
                "sendReadRecordsCommand",
                "Getting number of records failed: $e"
            )
            device.trackEvent("ersrrc")
            callback(Result.failure(e))
        }
    }
}
