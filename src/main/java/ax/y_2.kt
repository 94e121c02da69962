// Joins ax.y_2 to okhttp3.OkHttpClient; on its Builder a = addInterceptor, d = networkInterceptors().
package ax

import okhttp3.Interceptor
import okhttp3.OkHttpClient

typealias y_2 = OkHttpClient

fun OkHttpClient.Builder.a(interceptor: Interceptor) = addInterceptor(interceptor)

val OkHttpClient.Builder.d: MutableList<Interceptor> get() = networkInterceptors()
