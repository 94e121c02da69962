package com.brarovan.mmh.feature.data

import androidx.lifecycle.ViewModel
import app.connection.DeviceConnector
import app.repository.DeviceRepository
import app.repository.UserDetailsRepository
import com.brarovan.mmh.domain.model.ReadingOrigin
import qf.RemoveMeterCoroutine

/**
 * Holds the dependencies that MeterFragment calls into directly.
 */
class MeterViewModel(
    val deviceConnector: DeviceConnector,
    val userDetailsRepository: UserDetailsRepository,
    val meterRepository: DeviceRepository,
) : ViewModel() {

    /**
     * Forgets the stored meter.
     */
    suspend fun deleteAllReadingsOfMeter(meter: ReadingOrigin.Device) = RemoveMeterCoroutine(this, meter)()
}
