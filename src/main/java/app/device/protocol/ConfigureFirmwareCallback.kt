package app.device.protocol

import app.device.parser.MeterVersion
import app.device.protocol.MeterDeviceSession.Step
import com.brarovan.sdk.device.ConfigurationErrorException
import logging.LogLevel
import pr.a
import pr.b
import pr.c

class ConfigureFirmwareCallback(
    private val session: MeterDeviceSession,
    private val emitter: pr.b_2,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // value must be a Result, otherwise a ClassCastException is thrown.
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
            emitter.b()
        } else {
            // Failure is always logged; the exception is passed to emitter.c only when emitter.a()
            // is false.
            session.log(Step.CONFIGURE, LogLevel.ERROR, "configure", "Configuring: Firmware fetching failed: $throwable")
            if (!emitter.a()) emitter.c(ConfigurationErrorException("Something went wrong with device configuration", throwable))
        }
    }
}
