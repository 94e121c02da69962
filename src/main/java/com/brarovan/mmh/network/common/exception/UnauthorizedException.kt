package com.brarovan.mmh.network.common.exception

/**
 * The server refused the session: the user has to log in again.
 */
class UnauthorizedException : Exception("Unauthorized")
