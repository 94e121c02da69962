package app.di;

/**
 * Pairs the app component with the activity component that fragments take activity-scoped bindings
 * from.
 */
public final class FragmentComponentBuilder {
    public final AppComponent singletonImpl;
    public final ActivityComponent activityImpl;
    public FragmentComponentBuilder(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponent activityImpl2){
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl2;
    }
}
