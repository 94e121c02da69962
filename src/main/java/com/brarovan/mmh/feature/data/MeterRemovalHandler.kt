package com.brarovan.mmh.feature.data

import com.brarovan.mmh.domain.model.ReadingOrigin

/**
 * What the meter list does when a meter's Remove button is pressed.
 */
typealias MeterRemovalHandler = (ReadingOrigin.Device) -> Unit
