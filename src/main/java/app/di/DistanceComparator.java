/*
 * Builds the activity-retained component that Hilt asks the app component for. The app component
 * is fixed when the builder is made, and a saved-state handle holder must be set before build is
 * called. Build then creates ActivityRetainedComponentImpl from the app component alone.
 */
package app.di;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builds the retained component that an activity's components hang off; AppComponent hands it to
 * Hilt's retained component manager.
 */
public final class DistanceComparator implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponent singletonImpl;
    public SavedStateHandleHolder savedStateHandleHolder;

    public DistanceComparator(AppComponent singletonImpl) {
        this.singletonImpl = singletonImpl;
    }

    @Override
    public DistanceComparator savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Rejects null right away, so the check in build can only fail when this setter was never
        // called.
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        // Throws IllegalStateException when savedStateHandleHolder was never set.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl(singletonImpl);
    }
}
