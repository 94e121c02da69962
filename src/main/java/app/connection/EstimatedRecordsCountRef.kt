/*
 * A callback-taking function that passes its callback to the device's getEstimatedRecordsCount.
 */
package app.connection

import app.device.Device

class EstimatedRecordsCountRef(
    private val receiver: Device,
) : ((Result<Any?>) -> Unit) -> Unit {
    override fun invoke(f: (Result<Any?>) -> Unit) =
        receiver.getEstimatedRecordsCount(f)
}
