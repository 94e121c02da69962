/*
 * Connects to a meter from a coroutine: invoke hands the request to the connector's bluetooth, and
 * the callback records the session and resumes the waiting continuation.
 */
package app.connection

import app.glucose.sync.DeviceSession
import model.ConnectRequest
import kotlinx.coroutines.CancellableContinuation

internal class ConnectMeterBridge(
    private val connector: DeviceConnector,
    private val request: ConnectRequest
) : (CancellableContinuation<DeviceSession>) -> Unit {

    override fun invoke(continuation: CancellableContinuation<DeviceSession>) {
        // The continuation is resumed only from the callback, once connect reports a result.
        connector.bluetooth.connect(
            request = request,
            onComplete = MeterConnectCallback(connector, continuation)
        )
    }
}
