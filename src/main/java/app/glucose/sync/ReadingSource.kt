/*
 * Extends DeviceSession with asynchronous device operations. Queries and commands report back
 * through Kotlin Result callbacks, so callers check success or failure on the Result they receive.
 * Mode, setting and clock changes take resumer objects from app.connection instead. Readings are
 * pushed to a registered ReadingSubscriber or ReadingListener rather than returned.
 */
package app.glucose.sync

import app.connection.ListResultResumer
import app.connection.RecordsListResumeHandler
import app.connection.UnitResumer
import java.util.Calendar
import com.brarovan.sdk.model.GlucoseUnitSetting

interface ReadingSource : DeviceSession {
    fun getRecordsCount(callback: (Result<Int>) -> Unit)
    fun subscribe(subscriber: ReadingSubscriber)
    fun getSerialNumber(callback: (Result<String>) -> Unit)
    fun setMode(mode: RecordsListResumeHandler, enabled: Boolean)
    fun getUnit(callback: (Result<out GlucoseUnitSetting>) -> Unit)
    fun setListener(listener: ReadingListener)
    fun setSetting(resumer: ListResultResumer, enabled: Boolean)
    fun setDateTime(calendar: Calendar, resumer: UnitResumer)
    fun resetSensor(callback: (Result<Unit>) -> Unit)
    fun readBatteryLevel(callback: (Result<Int>) -> Unit)
    fun shutdown(callback: (Result<Unit>) -> Unit)
}
