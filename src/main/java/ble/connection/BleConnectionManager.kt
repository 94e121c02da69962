package ble.connection

import app.glucose.sync.DeviceSession
import app.glucose.sync.GlucoseDevice
import io.reactivex.Observable
import java.util.Date
import kotlin.jvm.internal.Ref
import pr.s_2
import sr.f_2

class TimestampingMapper(
    private val lastTimestamp: Ref.ObjectRef<Date>
) : f_2<DeviceSession, s_2<*>> {
    override fun apply(connection: DeviceSession): s_2<*> {
        return when (connection) {
            is GlucoseDevice -> {
                val timestamp = Date()
                // Records the time only for GlucoseDevice sessions; other sessions pass through
                // Observable.just without touching it.
                lastTimestamp.element = timestamp
                connection.getObservable()
            }
            else -> Observable.just(connection)
        }
    }
}
