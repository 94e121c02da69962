/*
 * Ends the firmware step of getObservable. A fetched version sets the session's meterVersion and
 * completes the emitter. On failure it logs the error and, unless the emitter is disposed, fails
 * it with a ConfigurationErrorException that wraps the cause.
 */
package app.device.protocol

import app.device.parser.MeterVersion
import app.device.protocol.MeterDeviceSession.Step
import com.brarovan.sdk.device.ConfigurationErrorException
import logging.LogLevel

class ConfigureFirmwareCallback(
    private val session: MeterDeviceSession,
    private val emitter: io.reactivex.CompletableEmitter,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val result = value as Result<*>
        val version = result.getOrNull() as String?
        val throwable = result.exceptionOrNull()
        if (throwable == null) {
            // Set the MeterVersion based on the firmware version
            session.meterVersion = when (version) {
                "SW2072490115A003", "SW2071490115A003" -> MeterVersion.V12
                "SW2071490118A002" -> MeterVersion.GK_PLUS
                else -> MeterVersion.V14
            }
            // Completing starts the serial number request; a null or unlisted version has by now
            // made the meter V14.
            emitter.onComplete()
        } else {
            // Failure is always logged; the exception is passed to emitter.onError only when emitter.isDisposed
            // is false.
            session.log(Step.CONFIGURE, LogLevel.ERROR, "configure", "Configuring: Firmware fetching failed: $throwable")
            if (!emitter.isDisposed) emitter.onError(ConfigurationErrorException("Something went wrong with device configuration", throwable))
        }
    }
}
