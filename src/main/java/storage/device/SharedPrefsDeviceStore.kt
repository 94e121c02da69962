/*
 * Implements DeviceStore on a private SharedPreferences file, keying entries by MAC address or by
 * serial number through composite "base:id" keys. Device-name-to-MAC mappings are written once and
 * memoized in memory, including lookups that found nothing. A last sample is stored as three
 * entries: epoch millis, enum ordinal and float value. Counts default to 0, and the add methods
 * read, add and write back through the set methods. Every write commits synchronously.
 */
package storage.device

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import com.brarovan.sdk.model.Record as DeviceSample
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementType as SampleType

class SharedPrefsDeviceStore(context: Context) : DeviceStore {

    /**
     * The lazy delegate opens the preferences file on first access rather than at construction.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            KEY_PREFERENCES_FILE,
            Context.MODE_PRIVATE
        )
    }

    /**
     * This single formatter both writes and parses MAC timestamps, so the stored text and the
     * parsing pattern stay in step.
     */
    private val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        Locale.getDefault()
    )

    /**
     * Null results are cached as well, so a name with no mapping is looked up on disk only once,
     * until clear empties the cache.
     */
    private val macAddressCache: HashMap<String, String?> = HashMap()

    private fun prefsKey(base: String, id: String) = "$base:$id"

    /**
     * For MAC "AA" this gives "AA:COUNT:KEY".
     */
    private fun macCountKey(macAddress: String) = prefsKey(macAddress, KEY_COUNT)

    /**
     * The "SN:" prefix keeps serial keys apart from MAC keys; serial "123" gives
     * "SN:123:COUNT:KEY".
     */
    private fun serialCountKey(serialNumber: String) =
        prefsKey("$KEY_SERIAL_NUMBER:$serialNumber", KEY_COUNT)

    private fun lastSampleTypeKey(serialNumber: String): String {
        return prefsKey("$KEY_SERIAL_NUMBER:$serialNumber", KEY_LAST_SAMPLE_TYPE)
    }

    private fun lastTimestampKey(serialNumber: String): String {
        return prefsKey("$KEY_SERIAL_NUMBER:$serialNumber", KEY_LAST_TIMESTAMP)
    }

    private fun lastValueKey(serialNumber: String): String {
        return prefsKey("$KEY_SERIAL_NUMBER:$serialNumber", KEY_LAST_VALUE)
    }

    private fun timestampKey(macAddress: String) = prefsKey(macAddress, KEY_TIMESTAMP)

    override fun saveMacAddress(deviceName: String, macAddress: String) {
        // Empty names or addresses are ignored, and an existing mapping is never overwritten; the
        // lookup also fills the cache.
        if (macAddress.isNotEmpty() && deviceName.isNotEmpty() && getMacAddress(
                deviceName
            ) == null
        ) {
            macAddressCache[deviceName] = macAddress
            prefs.edit(commit = true) {
                putString(prefsKey(KEY_MAC_ADDRESS_FOR_DEVICE_NAME, deviceName), macAddress)
            }
        }
    }

    override fun getSerialCount(serialNumber: String): Int {
        return prefs.getInt(serialCountKey(serialNumber), 0)
    }

    override fun saveVolumeUnit(macAddress: String, volumeUnit: GlucoseUnitSetting?) {
        prefs.edit(commit = true) {
            // The unit is stored under the bare MAC address as its toString text, and a null unit
            // is written as the text null. getVolumeUnit matches that text against enum names.
            putString(macAddress, volumeUnit.toString())
        }
    }

    override fun clear() {
        macAddressCache.clear()
        prefs.edit(commit = true) {
            // This wipes every entry in the file, for all devices and serial numbers.
            clear()
        }
    }

    override fun saveTimestamp(date: Date, macAddress: String) {
        prefs.edit(commit = true) {
            putString(timestampKey(macAddress), dateFormat.format(date))
        }
    }

    override fun getMacCount(macAddress: String): Int {
        return prefs.getInt(macCountKey(macAddress), 0)
    }

    override fun removeDevice(serialNumber: String) {
        prefs.edit(commit = true) {
            remove(lastValueKey(serialNumber))
            remove(lastTimestampKey(serialNumber))
            remove(lastSampleTypeKey(serialNumber))
            remove(serialCountKey(serialNumber))
        }
    }

    /**
     * The date is stored as epoch millis, the type as its ordinal and the value as a float, each
     * in its own commit.
     */
    override fun saveLastSample(serialNumber: String, sample: DeviceSample) {
        prefs.edit(commit = true) {
            putLong(lastTimestampKey(serialNumber), sample.date.time)
        }

        prefs.edit(commit = true) {
            putInt(lastSampleTypeKey(serialNumber), sample.type.ordinal)
        }

        val value = sample.valueIn(sample.unit).toFloat()
        prefs.edit(commit = true) {
            putFloat(lastValueKey(serialNumber), value)
        }
    }

    override fun addMacCount(count: Int, macAddress: String) {
        // This is a read-modify-write: a stored 3 plus a count of 2 becomes 5, and a missing key
        // starts from 0.
        setMacCount(getMacCount(macAddress) + count, macAddress)
    }

    override fun getMacTimestamp(macAddress: String): Date? {
        return prefs.getString(timestampKey(macAddress), null)?.let {
            // Parsing uses the same pattern as saveTimestamp, and it throws ParseException on text
            // that does not match.
            dateFormat.parse(it)
        }
    }

    /**
     * A cache hit is returned even when it is null. A miss reads the preferences and caches the
     * result, null included.
     */
    override fun getMacAddress(deviceName: String): String? =
        if (macAddressCache.containsKey(deviceName)) {
            macAddressCache[deviceName]
        } else prefs.getString(prefsKey(KEY_MAC_ADDRESS_FOR_DEVICE_NAME, deviceName), null).also {
            macAddressCache[deviceName] = it
        }

    override fun getLastTimestamp(serialNumber: String): Date {
        // A missing key yields Date(0), the epoch.
        return Date(prefs.getLong(lastTimestampKey(serialNumber), 0))
    }

    override fun getVolumeUnit(macAddress: String): GlucoseUnitSetting? {
        return prefs.getString(macAddress, null)?.let { volumeUnitString ->
            GlucoseUnitSetting.values().find { it.name == volumeUnitString }
        }
    }

    override fun getLastSampleType(serialNumber: String): SampleType {
        // The stored ordinal indexes the enum, so a missing key yields its first constant, and
        // reordering the enum changes what stored values mean.
        return SampleType.values()[prefs.getInt(
            lastSampleTypeKey(serialNumber),
            0
        )]
    }

    override fun forgetDevice(macAddress: String) {
        prefs.edit(commit = true) {
            // This key holds the volume unit saved by saveVolumeUnit.
            remove(macAddress)
            remove(timestampKey(macAddress))
            remove(macCountKey(macAddress))
            // remove last data
            removeDevice(macAddress)
        }
    }

    override fun setMacCount(count: Int, macAddress: String) {
        prefs.edit(commit = true) {
            putInt(macCountKey(macAddress), count)
        }
    }

    override fun setSerialCount(count: Int, serialNumber: String) {
        prefs.edit(commit = true) {
            putInt(serialCountKey(serialNumber), count)
        }
    }

    override fun getLastValue(serialNumber: String): Float {
        // A missing value yields 0f.
        return prefs.getFloat(lastValueKey(serialNumber), 0f)
    }

    override fun addSerialCount(count: Int, serialNumber: String) {
        // This works the same way as addMacCount, starting from 0 when no count is stored.
        setSerialCount(getSerialCount(serialNumber) + count, serialNumber)
    }

    /**
     * These strings name the preferences file and the key parts, so changing any of them leaves
     * previously stored entries unreachable.
     */
    private companion object {
        const val KEY_PREFERENCES_FILE = "VIVA_CHECK_PREFS"
        const val KEY_MAC_ADDRESS_FOR_DEVICE_NAME = "MAC_ADDRESS_FOR_DEVICE_NAME"
        const val KEY_SERIAL_NUMBER = "SN"
        const val KEY_COUNT = "COUNT:KEY"
        const val KEY_TIMESTAMP = "TIMESTAMP:KEY"
        const val KEY_LAST_SAMPLE_TYPE = "LAST_SAMPLE_TYPE:KEY"
        const val KEY_LAST_TIMESTAMP = "LAST_TIMESTAMP:KEY"
        const val KEY_LAST_VALUE = "LAST_VALUE:KEY"
    }

}
