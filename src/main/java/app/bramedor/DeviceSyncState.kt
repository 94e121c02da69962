package app.bramedor

/**
 * One row of the BrameDorEntity table: the trade-up state of a meter serial in one region. The
 * times are kept as the strings the server and the app wrote.
 */
data class DeviceSyncState(
    @JvmField val serialNumber: String,
    @JvmField val region: String,
    @JvmField val lastSync: String,
    @JvmField val isBrameDorDisabled: Boolean = false,
    @JvmField val expires: String? = null,
    @JvmField val createdAt: String? = null,
)
