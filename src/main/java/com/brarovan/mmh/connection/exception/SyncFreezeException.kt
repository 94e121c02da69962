package com.brarovan.mmh.connection.exception

/**
 * A generic exception to specify that the sync appears to have frozen
 */
class SyncFreezeException(message: String?) : Exception(message)
