// Joins ni.h0_2 to com.polidea.rxandroidble2.RxBleClient: a = getBleDevice, b = scanBleDevices.
package ni

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings

typealias h0_2 = RxBleClient

fun RxBleClient.a(macAddress: String) = getBleDevice(macAddress)

fun RxBleClient.b(settings: ScanSettings, vararg filters: ScanFilter) = scanBleDevices(settings, *filters)
