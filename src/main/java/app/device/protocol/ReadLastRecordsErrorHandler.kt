/*
 * Logs and tracks a failed read of the last N records; it takes no callback, so no caller is
 * notified of the failure.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation
import logging.LogLevel

class ReadLastRecordsErrorHandler(
    private val device: MeterDeviceSession
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            device.log(
                Operation.GET_RECORDS,
                LogLevel.ERROR,
                "readLastNRecords",
                "Getting last ${device.lastRecordsCount} records failed: $e"
            )
            device.trackEvent("errlnr")
        }
    }
}
