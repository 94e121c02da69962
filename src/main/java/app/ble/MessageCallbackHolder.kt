package app.ble

/**
 * Ties the serial number the meter sent to the meter whose listener receives it.
 */
class MessageCallbackHolder(val owner: MeasurementDevice)
