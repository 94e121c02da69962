package app.connection

import app.device.Device

/**
 * Lets getRecords on the device be passed where a callback-taking function is expected.
 */
class FullSyncRecordsRef(
    private val receiver: Device,
) : ((Result<Any?>) -> Unit) -> Unit {
    override fun invoke(f: (Result<Any?>) -> Unit) =
        receiver.getRecords(f)
}
