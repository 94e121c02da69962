/*
 * Reports a failed device-time update: it logs at error level, tracks the event and completes the
 * callback with the failure; null errors do nothing.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation
import logging.LogLevel

class SetTimeErrorHandler(
    private val device: MeterDeviceSession,
    private val callback: (Result<Nothing>) -> Unit
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            device.log(Operation.SET_TIME, LogLevel.ERROR, "setTime", "Setting device time failed: $e")
            device.trackEvent("erst")
            callback(Result.failure(e))
        }
    }
}
