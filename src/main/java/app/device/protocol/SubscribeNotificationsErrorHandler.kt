/*
 * Handles a failed notification subscription by logging and tracking it, forwarding the error to
 * the session's error callback, then disconnecting.
 */
package app.device.protocol

import app.device.protocol.MeterDeviceSession.Operation
import logging.LogLevel
import io.reactivex.functions.Consumer

class SubscribeNotificationsErrorHandler(
    private val device: MeterDeviceSession
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        device.log(Operation.CONFIGURE, LogLevel.ERROR, "subscribeNotifications", "Subscribing to meter's notifications failed: $t")
        device.trackEvent("ersnt")
        device.errorCallback?.invoke(t)
        // The error callback runs first, so listeners hear of the failure before the disconnect.
        device.disconnect()
    }
}
