// Joins viewmodel.HiltComponentRegistry to Hilt's DefaultViewModelFactories: createFactory = getFragmentFactory.
package viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltComponentRegistry {
    private HiltComponentRegistry() {
    }

    /**
     * Wraps delegateFactory in Hilt's factory: view models Hilt provides are built through the
     * fragment's components, and the rest fall back to the delegate.
     */
    public static ViewModelProvider.Factory createFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }
}
