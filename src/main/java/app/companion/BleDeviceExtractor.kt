package app.companion

import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.functions.Function
import xi.a
import xi.e_2

internal object BleDeviceExtractor : Function<e_2, RxBleDevice> {
    override fun apply(t: e_2): RxBleDevice {
        // Keeps only the device from the scan result.
        return t.a
    }
}
