package app.di;

/**
 * Carries the app and retained components so the activity component can reach both scopes.
 */
public final class ActivityComponentBuilder {
    public final AppComponent singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public ActivityComponentBuilder(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl){
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
    }
}
