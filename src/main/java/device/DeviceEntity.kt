package device

/**
 * One row of the DeviceEntity table: a paired meter, keyed by its serial number.
 */
data class DeviceEntity(
    @JvmField val serialNumber: String,
    @JvmField val macAddress: String?,
    @JvmField val name: String,
    @JvmField val shortName: String,
)
