/*
 * Handles the write result of the firmware request. Only a failure reaches the callback, logged
 * and tracked as ergfv; success comes later through onVersionParsed.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Step
import logging.LogLevel

class FirmwareVersionErrorCallback(
    private val session: MeterDeviceSession,
    private val callback: (Result<String>) -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        throwable?.let {
            session.log(Step.GET_FW_VERSION, LogLevel.ERROR, "fetchFirmwareVersion", "Getting firmware version failed: $it")
            session.trackEvent("ergfv")
            callback.invoke(Result.failure(it))
        }
    }
}
