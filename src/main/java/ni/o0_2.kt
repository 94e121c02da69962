// Joins ni.o0_2 to com.polidea.rxandroidble2.RxBleConnection.
package ni

typealias o0_2 = com.polidea.rxandroidble2.RxBleConnection
