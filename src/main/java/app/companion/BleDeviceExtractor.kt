/*
 * Mapping function for RxJava operators that pulls the BLE device out of each scan result.
 */
package app.companion

import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.functions.Function
import com.polidea.rxandroidble2.scan.ScanResult

internal object BleDeviceExtractor : Function<ScanResult, RxBleDevice> {
    override fun apply(t: ScanResult): RxBleDevice {
        return t.bleDevice
    }
}
