package app.ble

import app.connection.SetClockBridge
import app.connection.performFastSyncCoroutine
import app.connection.performFastSyncStepCoroutine
import app.connection.performFullSyncCoroutine
import app.connection.suspendCancellable
import com.brarovan.mmh.connection.exception.DeviceDisconnectedException
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementTime
import com.brarovan.sdk.model.MeasurementType
import com.brarovan.sdk.model.Record
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking
import meter.standin.StandInBleClient
import meter.standin.StandInMeter
import meter.standin.StandInMeter.Kind
import meter.standin.StandInMeter.Reading
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.device.SharedPrefsDeviceStore

/**
 * A TAIDOC-family meter synced through MeasurementDevice: its commands, frames and checksums
 * against the stand-in meter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MeasurementDeviceSyncTest {
    /**
     * The third reading is a glucose control test, which the full-sync expectation leaves out;
     * meal 1 and meal 2 come back as PRE and POST.
     */
    private val meter = StandInMeter(
        "TAIDOC TD-4279", "00:11:22:33:44:55", "0123456789ABCDEF",
        listOf(
            Reading(time(8, 30), Kind.GLUCOSE, 96.0, meal = 1),
            Reading(time(9, 0), Kind.KETONE, 1.5),
            Reading(time(7, 10), Kind.GLUCOSE_QC, 110.0),
        ),
    )
    /**
     * Null until connect runs; closeLink disposes it so that no link outlives its test.
     */
    private var link: Disposable? = null

    @After
    fun closeLink() {
        link?.dispose()
    }

    /**
     * Seconds and milliseconds are zeroed so these Dates compare equal to the minute-precision
     * times the device decodes.
     */
    private fun time(hour: Int, minute: Int): Date =
        Calendar.getInstance().apply {
            set(2024, Calendar.MARCH, 5, hour, minute, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

    private fun connect(): MeasurementDevice {
        val bleDevice = StandInBleClient(listOf(meter)).getBleDevice(meter.macAddress)
        lateinit var device: MeasurementDevice
        link = bleDevice.establishConnection(false).subscribe { connection ->
            device = MeasurementDevice(
                meter.name, meter.macAddress, connection, bleDevice, SharedPrefsDeviceStore(RuntimeEnvironment.getApplication()),
            )
        }
        device.connect()
        return device
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun fullSyncReadsEveryReadingButControlTestsWithUnitsAndTimesThenFastSyncOnlyNewOnes() = runBlocking {
        val device = connect()
        assertEquals("0123456789ABCDEF", suspendCancellable<String> { c -> device.getSerialNumber { c.resumeWith(it) } })

        // The expected order is ketone then glucose, ketone in MMOL and glucose in MG, and the
        // 7:10 control test is absent.
        val all = device.performFullSyncCoroutine() as List<Record>
        assertEquals(
            listOf(
                Record(1.5, MeasurementType.KETONE, GlucoseUnitSetting.MMOL, time(9, 0), MeasurementTime.GENERAL, null),
                Record(96.0, MeasurementType.GLUCOSE, GlucoseUnitSetting.MG, time(8, 30), MeasurementTime.PRE, null),
            ),
            all,
        )

        // The new reading goes at the front of the meter's list; the fast-sync step counts exactly
        // it as new, and fast sync returns only that record, with meal 2 as POST.
        meter.readings.add(0, Reading(time(10, 15), Kind.GLUCOSE, 120.0, meal = 2))
        assertEquals(1, device.performFastSyncStepCoroutine())
        val new = device.performFastSyncCoroutine() as List<Record>
        assertEquals(listOf(Record(120.0, MeasurementType.GLUCOSE, GlucoseUnitSetting.MG, time(10, 15), MeasurementTime.POST, null)), new)
    }

    @Test
    fun clockIsSetAndMemoryErasedThroughTheProtocol() = runBlocking {
        val device = connect()
        val now = Calendar.getInstance().apply { set(2024, Calendar.JUNE, 1, 12, 34, 56) }
        // The meter keeps time to the minute, so 12:34:56 is expected back as 12:34:00 with
        // milliseconds cleared.
        suspendCancellable(SetClockBridge(device, now))
        assertEquals(Calendar.getInstance().apply { time = now.time; set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.time, meter.clock)

        // After the erase the meter's list is empty, and a full sync returns an empty list rather
        // than failing.
        suspendCancellable<Unit> { c -> device.resetSensor { c.resumeWith(it) } }
        assertTrue(meter.readings.isEmpty())
        assertEquals(emptyList<Record>(), device.performFullSyncCoroutine())
    }

    @Test
    fun meterSwitchedOffMidSyncIsReportedAsADisconnect() = runBlocking {
        val device = connect()
        val errors = mutableListOf<Throwable>()
        // The listener is registered before the switch-off, so exactly one error is collected from
        // it.
        device.onError { errors += it }
        meter.switchOff()

        assertEquals(1, errors.size)
        // runCatching captures the failure of the later sync, which must come out as
        // DeviceDisconnectedException.
        val failure = runCatching { device.performFullSyncCoroutine() }.exceptionOrNull()
        assertTrue(failure is DeviceDisconnectedException)
    }
}
