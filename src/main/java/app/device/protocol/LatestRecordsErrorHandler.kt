/*
 * Handles the outcome of a latest-records request: a non-null error is logged at error level,
 * tracked and passed to the callback as a failed Result.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation
import logging.LogLevel

class LatestRecordsErrorHandler(
    private val device: MeterDeviceSession,
    private val callback: (Result<Nothing>) -> Unit
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        // A null argument is ignored, so this handler never reports success to the callback.
        if (e != null) {
            device.log(
                Operation.GET_RECORDS,
                LogLevel.ERROR,
                "getLatestRecords",
                "Getting latest records failed: $e"
            )
            device.trackEvent("erglr")
            callback(Result.failure(e))
        }
    }
}
