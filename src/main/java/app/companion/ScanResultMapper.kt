/*
 * Builds a connect request from a scan result, taking the advertised name or else the name the
 * store holds for that MAC address.
 */
package app.companion

import model.ConnectRequest
import io.reactivex.functions.Function
import com.polidea.rxandroidble2.scan.ScanResult

internal class ScanResultMapper(private val owner: DeviceManager) : Function<ScanResult, ConnectRequest> {
    override fun apply(t: ScanResult): ConnectRequest {
        val device = t.bleDevice
        return ConnectRequest(device.name ?: owner.store.getMacAddress(device.macAddress), device.macAddress)
    }
}
