// Joins inject.ProviderFactory to Dagger's DoubleCheck: create = provider (one instance per component).
package inject

import dagger.internal.DoubleCheck
import dagger.internal.Provider

object ProviderFactory {
    @JvmStatic
    fun <T> create(delegate: Provider<T>): Provider<T> = DoubleCheck.provider<Provider<T>, T>(delegate)
}
