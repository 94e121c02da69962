/*
 * Collects the fragment required for a fragment-level component, then builds a
 * FragmentInjectorImpl from the app-wide and activity components given at construction; fragment()
 * must be called before build().
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final AppComponent singletonImpl;
    public final ActivityComponent activityImpl;
    public Fragment fragment;
    public FragmentComponentBuilder(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponent activityImpl2){
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl2;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // Null is rejected at once through checkNotNull.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentInjectorImpl build() {
        // Throws IllegalStateException when fragment() was never called, so a builder without a
        // fragment cannot yield an injector.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentInjectorImpl(singletonImpl, activityImpl);
    }
}
