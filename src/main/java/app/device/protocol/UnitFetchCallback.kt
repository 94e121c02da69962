package app.device.protocol

import app.device.protocol.MeterDeviceSession.Step
import com.brarovan.sdk.device.ConfigurationErrorException
import logging.LogLevel
import com.brarovan.sdk.model.GlucoseUnitSetting

class UnitFetchCallback(
    private val session: MeterDeviceSession,
    private val emitter: io.reactivex.CompletableEmitter,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val result = value as Result<*>
        val volumeUnit = result.getOrNull() as GlucoseUnitSetting?
        val throwable = result.exceptionOrNull()
        if (throwable == null) {
            // Only store the volume unit if there is not already one for this device
            val deviceHelper = session.deviceStore
            val serial = session.serialNumber
            // An already saved unit always wins. When none is stored, even a null fetched unit is
            // passed to saveVolumeUnit.
            if (deviceHelper.getVolumeUnit(serial) == null) {
                deviceHelper.saveVolumeUnit(serial, volumeUnit)
            }
            emitter.onComplete()
        } else {
            session.log(Step.CONFIGURE, LogLevel.ERROR, "configure", "Unit fetching failed: $throwable")
            // The exception is passed to emitter.onError only when emitter.isDisposed is false.
            if (!emitter.isDisposed) emitter.onError(ConfigurationErrorException("Something went wrong with device configuration", throwable))
        }
    }
}
