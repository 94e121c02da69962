package com.brarovan.mmh.connection.exception

/**
 * The device disconnected unexpectedly
 */
class DeviceDisconnectedException : Exception("Device unexpectedly disconnected.")
