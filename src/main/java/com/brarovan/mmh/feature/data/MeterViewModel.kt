package com.brarovan.mmh.feature.data

import androidx.lifecycle.ViewModel
import app.connection.DeviceConnector
import app.repository.DeviceRepository
import app.repository.UserDetailsRepository

/**
 * Only holds dependencies; MeterFragment calls into them directly.
 */
class MeterViewModel(
    val deviceConnector: DeviceConnector,
    val userDetailsRepository: UserDetailsRepository,
    val meterRepository: DeviceRepository,
) : ViewModel()
