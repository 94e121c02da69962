package extensions

import com.brarovan.mmh.network.common.exception.UnauthorizedException
import retrofit2.HttpException

/**
 * The error as the screens tell it: a 401 from the server is an expired session, anything else
 * stays as it is.
 */
fun Exception.toUserFacingException(): Exception =
    if (this is HttpException && code() == 401) UnauthorizedException() else this
