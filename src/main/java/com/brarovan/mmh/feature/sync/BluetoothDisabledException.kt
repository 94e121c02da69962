package com.brarovan.mmh.feature.sync

/**
 * Bluetooth is off, so the meter can be neither found nor reached.
 */
class BluetoothDisabledException : Exception("Bluetooth is disabled.")
