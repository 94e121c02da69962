/*
 * Handles the meter connect Result by storing the session on the connector before it resumes the
 * waiting continuation.
 */
package app.connection

import app.glucose.sync.DeviceSession
import kotlinx.coroutines.CancellableContinuation

internal class MeterConnectCallback(
    private val connector: DeviceConnector,
    private val continuation: CancellableContinuation<DeviceSession>
) : (Result<DeviceSession>) -> Unit {

    override fun invoke(result: Result<DeviceSession>) {
        // On failure the previous connectedDevice stays unchanged, and the continuation is resumed
        // with the exception.
        when (result.isSuccess) {
            true -> connector.connectedDevice = result.getOrThrow()
            false -> {}
        }
        continuation.resumeWith(result)
    }
}
