package com.brarovan.mmh.connection.exception

/**
 * A particular device could not be found
 */
class DeviceNotFoundException : Exception("Device not found.")
