/*
 * Takes a parsed serial number, logs and tracks it, then hands it to the session's serial callback
 * when one is set.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation

class SerialNumberParser(
    private val owner: MeterDeviceSession
) : (String) -> Unit {

    override fun invoke(result: String) {
        owner.logMessage(
            Operation.GET_SERIAL,
            "serialNumberParser",
            "Serial number parsed: $result"
        )
        // The event name embeds the raw serial.
        owner.trackEvent("prsn$result")
        owner.serialNumberCallback?.invoke(Result.success(result))
    }
}
