// Joins factories.HiltComponentRegistry to Hilt's DefaultViewModelFactories: wrapFactory = getFragmentFactory.
package factories;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * A holder for one static call; the private constructor keeps it from being made into an object.
 */
public final class HiltComponentRegistry {
    private HiltComponentRegistry() {
    }

    /**
     * Returns Hilt's view-model factory for the fragment, built around delegateFactory, which is
     * used for view models that Hilt does not provide.
     */
    public static ViewModelProvider.Factory wrapFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }
}
