// Joins sj.a_2 to dagger.internal.DoubleCheck: a = provider.
package sj

import dagger.internal.DoubleCheck
import dagger.internal.Provider

object a_2 {
    @JvmStatic
    fun <T> a(delegate: Provider<T>): Provider<T> = DoubleCheck.provider<Provider<T>, T>(delegate)
}
