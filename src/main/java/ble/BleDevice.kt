package ble

/**
 * The Bluetooth device behind a meter session.
 */
typealias BleDevice = com.polidea.rxandroidble2.RxBleDevice
