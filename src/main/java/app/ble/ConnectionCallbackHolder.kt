package app.ble

/**
 * Ties the meter's set-time acknowledgement to the meter whose listener receives it.
 */
class ConnectionCallbackHolder(val owner: MeasurementDevice)
