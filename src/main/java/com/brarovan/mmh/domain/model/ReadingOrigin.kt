package com.brarovan.mmh.domain.model

import kotlinx.serialization.Serializable
import app.mapper.MeterNames

sealed class ReadingOrigin {
    object Unknown : ReadingOrigin()
    @Serializable
    data class Device(
        val serialNumber: String, val macAddress: String?, val name: String
    ) : ReadingOrigin() {

        // Short meter name followed by the last (up to) four characters of the serial number
        fun getShortId(): String {
            // A serial shorter than four characters is appended whole.
            val name = MeterNames.shortNameOf(name) + serialNumber.takeLast(4)
            return name
        }
    }
}
