package app.ble

/**
 * Ties a failed serial-number request to the meter whose listener hears of it.
 */
class ErrorCallbackHolder(val owner: MeasurementDevice)
