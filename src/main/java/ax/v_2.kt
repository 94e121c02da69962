// Joins ax.v_2 to okhttp3.Interceptor.
package ax

typealias v_2 = okhttp3.Interceptor
