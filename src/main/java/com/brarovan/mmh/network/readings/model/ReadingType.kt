/*
 * Lists the reading types that the readings API can send. None has a SerialName, so
 * kotlinx.serialization matches each one by its constant name, and renaming a constant changes the
 * JSON string it accepts.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.Serializable

/**
 * Type of a reading in the readings API (reading_type).
 */
@Serializable
enum class ReadingType {
    ACTIVITY_LEVEL,
    BLOOD_PRESSURE_DIASTOLIC,
    BLOOD_PRESSURE_SYSTOLIC,
    BMR,
    BODY_FAT_PERCENTAGE,
    CALORIES,
    CARBOHYDRATES,
    ERROR,
    FAT,
    GLUCOSE,
    GLUCOSE_KETONE_INDEX,
    HEART_RATE,
    HEART_RATE_VARIABILITY,
    HEMATOCRIT,
    HEMOGLOBIN,
    KETONE,
    MAGNESIUM,
    OMEGA_3,
    OMEGA_3_DHA,
    OMEGA_3_EPA,
    POTASSIUM,
    PROTEIN,
    SELENIUM,
    VITAMIN_B12,
    VITAMIN_D,
    WAIST,
    WEIGHT,
    ZINC,
}
