package app.device.protocol

import java.util.Date

class DateCallback(private val session: MeterDeviceSession) : (Date) -> Unit {
    override fun invoke(value: Date) {
        // The date response needs no further handling
    }
}
