package com.brarovan.mmh.connection.exception

/**
 * An error during a data sync with the meter
 */
class MeterSyncErrorException(message: String?) : Exception(message)
