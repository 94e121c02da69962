/*
 * Collects the activity needed for an activity-level component, then builds that component from
 * the app-wide and retained components given at construction; activity() must be called before
 * build().
 */
package app.di;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponent singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedImpl;
    public Activity activity;

    public ActivityComponentBuilder(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl){
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null activity is rejected here through Dagger's checkNotNull rather than later in
        // build().
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws IllegalStateException if activity() was never called; each build() returns a new
        // component sharing the same app-wide and retained components.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponent(singletonImpl, activityRetainedImpl, activity);
    }
}
