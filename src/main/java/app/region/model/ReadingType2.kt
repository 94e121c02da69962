package app.region.model

/**
 * Type of a stored reading. GkiDaoImpl writes the names by ordinal (KETONE 0 to KETONE_QC 31), so
 * the order must not change.
 */
enum class ReadingType2 {
    KETONE,
    GLUCOSE,
    GKI,
    HEMOGLOBIN,
    HEMATOCRIT,
    CARBOHYDRATES,
    FAT,
    PROTEIN,
    BMR,
    WEIGHT,
    ACTIVITY_LEVEL,
    BODY_FAT_PERCENTAGE,
    BLOOD_PRESSURE_SYSTOLIC,
    BLOOD_PRESSURE_DIASTOLIC,
    HEART_RATE,
    HEART_RATE_VARIABILITY,
    CALORIES,
    WAIST,
    VITAMIN_D,
    VITAMIN_B12,
    MAGNESIUM,
    POTASSIUM,
    OMEGA_3,
    OMEGA_3_EPA,
    OMEGA_3_DHA,
    ZINC,
    SELENIUM,
    ERROR,
    KETONE_GKI,
    GLUCOSE_GKI,
    GLUCOSE_QC,
    KETONE_QC,
}
