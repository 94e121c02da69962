// Joins providers.ProviderFactory to Dagger's DoubleCheck: create = provider (one instance per component).
package providers;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
