// Joins ni.p0_2 to com.polidea.rxandroidble2.RxBleDevice: c = getMacAddress, d = establishConnection(false).
package ni

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.Observable

typealias p0_2 = RxBleDevice

fun RxBleDevice.c(): String = macAddress

fun RxBleDevice.d(): Observable<RxBleConnection> = establishConnection(false)
