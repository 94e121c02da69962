package app.region.model

import java.util.Date

/**
 * One row of the ReadingEntity table. The generated DAO code calls the constructor with every
 * column in this order, so the order must not change.
 */
data class Reading2(
    val serverId: String?,
    val localId: String,
    val serialNumber: String?,
    val meterModel: MeterModel?,
    val readingTime: Date,
    val rawReadingTime: Date,
    val createdAt: Date?,
    val updatedAt: Date?,
    val clientUpdatedAt: Date?,
    val deletedAt: Date?,
    val hiddenAt: Date?,
    val convertedValue: ReadingValue?,
    val originalValue: ReadingValue,
    val readingType: ReadingType2,
    val sampleType: SampleType2,
    val source: ReadingSource?,
    val tags: List<String>,
    val notes: String?,
    val gkiId: String?,
    val rawDateTime: String? = null,
    val readingZoneId: String?,
    val originalOffset: String?,
) {
    /** The GKI's id under the name that the GKI upkeep reads. */
    val gkiRemoteId: String? get() = gkiId

    /**
     * How a GKI entry came about; GkiDaoImpl writes the names by ordinal.
     */
    enum class GenerationType {
        DEVICE_CALCULATED,
        GENERATED,
    }
}
