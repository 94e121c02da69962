package extensions

import com.brarovan.mmh.network.common.exception.UnauthorizedException
import retrofit2.HttpException

/**
 * The error that the screens show for a failed request: a 401 answer becomes
 * UnauthorizedException (the session has expired), any other error stays as it is.
 */
fun Exception.toUserFacingException(): Exception =
    if (this is HttpException && code() == 401) UnauthorizedException(this) else this
