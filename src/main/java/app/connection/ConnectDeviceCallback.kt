package app.connection

/**
 * Gets the meter session once connected, or why it could not be.
 */
typealias ConnectDeviceCallback = (Result<Any?>) -> Unit
