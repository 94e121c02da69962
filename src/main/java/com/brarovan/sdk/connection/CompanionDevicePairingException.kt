package com.brarovan.sdk.connection

/**
 * The system could not pair a meter as a companion device.
 */
class CompanionDevicePairingException(message: String) : Exception(message)
