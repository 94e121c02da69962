// Joins oj.a_2 to Hilt's DefaultViewModelFactories: a = getFragmentFactory.
package oj;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class a_2 {
    private a_2() {
    }

    /**
     * Returns Hilt's view-model factory for the fragment, built around delegateFactory, which it
     * uses for view models that Hilt does not provide.
     */
    public static ViewModelProvider.Factory a(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }
}
