/*
 * Removes a meter by passing the device's serial number as the id to deleteReadingByRemoteIdAsync
 * on the device DAO.
 */
package qf

import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.feature.data.MeterViewModel

class RemoveMeterCoroutine(private val model: MeterViewModel, private val device: ReadingOrigin.Device) {
    suspend operator fun invoke() {
        model.meterRepository.deviceDao.deleteReadingByRemoteIdAsync(device.serialNumber)
    }
}
