package storage.device

import java.util.Date
import com.brarovan.sdk.model.Record as DeviceSample
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementType as SampleType

/**
 * Data is keyed three ways: device name to MAC, per serial number, and per MAC address.
 */
interface DeviceStore {

    /***
     * Save MAC address for given device name. If there was already
     * a MAC address for the same device name, don't override.
     */
    fun saveMacAddress(deviceName: String, macAddress: String)

    /***
     * Fetch MAC address for given device name and return it. If not found, return null.
     */
    fun getMacAddress(deviceName: String): String?

    /***
     * Save the date, type and value of the last sample for the given serial number.
     */
    fun saveLastSample(serialNumber: String, sample: DeviceSample)

    /***
     * Increment device count by given count.
     */
    fun addSerialCount(count: Int, serialNumber: String)

    /***
     * Set device count.
     */
    fun setSerialCount(count: Int, serialNumber: String)

    /***
     * Remove the stored last sample and count for the given serial number.
     */
    fun removeDevice(serialNumber: String)

    /***
     * Get the stored count for the given serial number.
     */
    fun getSerialCount(serialNumber: String): Int

    /***
     * Get the type of the last saved sample.
     */
    fun getLastSampleType(serialNumber: String): SampleType

    /***
     * Get the value of the last saved sample.
     */
    fun getLastValue(serialNumber: String): Float

    /***
     * Get the date of the last saved sample.
     */
    fun getLastTimestamp(serialNumber: String): Date

    /***
     * Clear all the data.
     */
    fun clear()

    /**
     * Stores the unit chosen for this MAC address.
     */
    fun saveVolumeUnit(macAddress: String, volumeUnit: GlucoseUnitSetting?)

    /**
     * Returns null when no unit is saved or the saved text matches no unit.
     */
    fun getVolumeUnit(macAddress: String): GlucoseUnitSetting?

    fun saveTimestamp(date: Date, macAddress: String)

    /**
     * Returns null when no timestamp was saved for this MAC.
     */
    fun getMacTimestamp(macAddress: String): Date?

    fun getMacCount(macAddress: String): Int

    fun setMacCount(count: Int, macAddress: String)

    /**
     * Adds count to the current MAC count. A missing count starts from 0.
     */
    fun addMacCount(count: Int, macAddress: String)

    /**
     * Removes all data stored for this MAC address.
     */
    fun forgetDevice(macAddress: String)

}
