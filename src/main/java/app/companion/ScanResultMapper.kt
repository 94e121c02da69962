package app.companion

import model.ConnectRequest
import io.reactivex.functions.Function
import xi.a
import xi.e_2

internal class ScanResultMapper(private val owner: DeviceManager) : Function<e_2, ConnectRequest> {
    override fun apply(t: e_2): ConnectRequest {
        val device = t.a
        // The name may be null when none is advertised or stored.
        return ConnectRequest(device.name ?: owner.store.getMacAddress(device.macAddress), device.macAddress)
    }
}
