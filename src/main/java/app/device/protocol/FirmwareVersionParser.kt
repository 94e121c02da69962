/*
 * Logs and tracks a parsed firmware version, then passes it to the session's pending
 * onVersionParsed callback, if one is set.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Step

class FirmwareVersionParser(
    private val session: MeterDeviceSession,
) : (String) -> Unit {
    override fun invoke(version: String) {
        session.logInfo(Step.GET_FW_VERSION, "firmwareVersionParser", "Firmware version parsed: $version")
        session.trackEvent("prfv$version")
        session.onVersionParsed?.invoke(Result.success(version))
    }
}
