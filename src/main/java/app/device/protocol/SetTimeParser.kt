/*
 * Marks a successful time set by logging and tracking it, then completing setTimeCallback with
 * Unit, skipped when none is registered.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation

class SetTimeParser(
    private val owner: MeterDeviceSession
) : () -> Unit {

    override fun invoke() {
        owner.logMessage(
            Operation.SET_TIME,
            "setTimeParser",
            "Time set successfully"
        )
        owner.trackEvent("prsts")
        owner.setTimeCallback?.invoke(Result.success(Unit))
    }
}
