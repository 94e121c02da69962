// Joins xi.e_2 to com.polidea.rxandroidble2.scan.ScanResult: a = bleDevice.
package xi

import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.scan.ScanResult

typealias e_2 = ScanResult

val ScanResult.a: RxBleDevice get() = bleDevice
