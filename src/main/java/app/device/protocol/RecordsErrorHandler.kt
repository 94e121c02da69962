/*
 * Turns a non-null records error into an error-level log entry, a tracked event and a failed
 * Result for the callback; null is ignored.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation
import logging.LogLevel

class RecordsErrorHandler(
    private val device: MeterDeviceSession,
    private val callback: (Result<Nothing>) -> Unit
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            device.log(Operation.GET_RECORDS, LogLevel.ERROR, "getRecords", "Getting records failed: $e")
            device.trackEvent("ergr")
            callback(Result.failure(e))
        }
    }
}
