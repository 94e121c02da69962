package app.connection

/**
 * Gets the supported meters found by one scan, or the scan's failure.
 */
typealias FindDevicesCallback = (Result<List<*>>) -> Unit
