/*
 * Turns the write result of the erase command into the caller's Result. A throwable is logged,
 * tracked as erdr and reported as failure; null counts as success.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Step
import logging.LogLevel

class DeleteRecordsCallback(
    private val session: MeterDeviceSession,
    private val callback: (Result<Unit>) -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            session.log(Step.DELETE_RECORDS, LogLevel.ERROR, "deleteRecords", "Deleting records failed: $throwable")
            session.trackEvent("erdr")
            callback.invoke(Result.failure(throwable))
        } else {
            session.logInfo(Step.DELETE_RECORDS, "deleteRecords", "Deleting records successful")
            callback.invoke(Result.success(Unit))
        }
    }
}
