package com.brarovan.mmh.network.common.exception

/**
 * The backend refused the session's credentials (HTTP 401): the user has to log in again.
 */
class UnauthorizedException(cause: Throwable? = null) : Exception("Unauthorized", cause)
