package app.meter.impl

/**
 * The meter connection manager under the name the DI graph builds it by.
 */
typealias MeterConnector = ble.connection.BleConnectionManager
