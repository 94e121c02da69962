/*
 * Collects the saved-state handle and view-model lifecycle that Hilt supplies for each view model.
 * It then builds a ViewModelFactory from them and from the app-wide and retained components given
 * at construction; both setters must run before build().
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final AppComponent singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedImpl;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;
    public ViewModelComponentBuilderImpl(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl){
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
        // Null is rejected here, so a missing handle fails at the call that passed it.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public ViewModelFactory build() {
        // Each missing requirement throws IllegalStateException naming its class; the checks run
        // in this order, so if both are absent the error names SavedStateHandle.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelFactory(singletonImpl, activityRetainedImpl, savedStateHandle);
    }
}
