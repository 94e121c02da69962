package com.brarovan.sdk.connection

/**
 * The connected device is not a meter that the app can read.
 */
class UnsupportedDeviceException(deviceName: String) : Exception("Unsupported device: $deviceName")
