/*
 * Reads and writes stored meters through the DAO, turning DeviceEntity rows into
 * ReadingOrigin.Device values and back; saving also derives a short name.
 */
package app.repository

import android.content.SharedPreferences
import app.dao.ReadingQueryDao
import app.mapper.MeterNames
import app.mapper.ReadingMapper
import com.brarovan.mmh.domain.model.ReadingOrigin
import device.DeviceEntity

class DeviceRepository(
    val deviceDao: ReadingQueryDao,
    private val mapper: ReadingMapper,
    val sharedPreferences: SharedPreferences,
) {
    val preferences: SharedPreferences get() = sharedPreferences

    /**
     * Keeps the meter among the synced ones; one kept already stays as it is.
     */
    suspend fun save(device: ReadingOrigin.Device) {
        deviceDao.insertReadingWithSync(
            DeviceEntity(device.serialNumber, device.macAddress, device.name, MeterNames.shortNameOf(device.name))
        )
    }

    suspend fun getByMacAddress(macAddress: String): ReadingOrigin.Device? {
        // An unknown MAC address yields null instead of a device.
        val dbDevice = deviceDao.findReadingByLocalId(macAddress) ?: return null
        return ReadingOrigin.Device(dbDevice.serialNumber, dbDevice.macAddress, dbDevice.name)
    }

    suspend fun isEmpty(): Boolean {
        // Counts as empty only when the DAO call returns zero.
        return deviceDao.replaceAllReadings() == 0
    }

    suspend fun wasSyncedBefore(macAddress: String): Boolean {
        // True when the DAO returns any non-null result for this address.
        return deviceDao.deleteReadingByLocalIdAsync(macAddress) != null
    }

    suspend fun isAddressKnown(address: String): Boolean {
        return deviceDao.findReadingByLocalId(address) != null
    }
}
