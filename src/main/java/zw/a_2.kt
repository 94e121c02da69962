// Joins zw.a_2 to net.openid.appauth.internal.Logger: a = debug, b = getInstance, and c = log on the instance.
package zw

import net.openid.appauth.internal.Logger

object a_2 {
    @JvmStatic
    fun a(message: String, vararg args: Any?) = Logger.debug(message, *args)

    @JvmStatic
    fun b(): Logger = Logger.getInstance()
}

fun Logger.c(level: Int, tr: Throwable?, message: String, vararg args: Any?) = log(level, tr, message, *args)
