package app.di;

import builders.ViewModelComponentBuilder;

/**
 * Carries the app and retained components so view model components can reach both.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final AppComponent singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedImpl;
    public ViewModelComponentBuilderImpl(AppComponent singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl){
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
    }
}
