package source

/**
 * One row of the ReadingSourceEntity table: a meter that readings came from, kept after the meter
 * itself is removed.
 */
data class ReadingSourceEntity(
    @JvmField val serialNumber: String,
    @JvmField val macAddress: String?,
    @JvmField val name: String,
)
