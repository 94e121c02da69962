package com.brarovan.sdk.device

/**
 * Reading a meter's firmware version or unit failed while the session was being set up.
 */
class ConfigurationErrorException(message: String, cause: Throwable) : Exception(message, cause)
