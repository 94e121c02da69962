/*
 * Implements the retained component. It keeps the app-wide component, hands out a lifecycle object
 * through a provider, and creates activity-component builders that receive both itself and the
 * app-wide component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;
import providers.ProviderFactory;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final AppComponent singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponent singletonImpl){
        // Self-reference, so builders get the retained component under the same field pattern as
        // the app-wide one.
        this.activityRetainedImpl = this;
        this.singletonImpl = singletonImpl;
        // The new-instance provider is wrapped by ProviderFactory.create, and
        // getActivityRetainedLifecycle reads only through that wrapper.
        this.lifecycleProvider = ProviderFactory.create(new NewInstanceProvider<>());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle(){
        return lifecycleProvider.get();
    }

    /**
     * Every get() builds a new RetainedLifecycleImpl. The unchecked cast holds only while T is
     * ActivityRetainedLifecycle.
     */
    public static final class NewInstanceProvider<T> implements Provider<T>{

        @Override
        public T get(){
            return (T) new RetainedLifecycleImpl();
        }
    }
    @Override
    public ActivityComponentBuilder activityComponentBuilder(){
        return new ActivityComponentBuilder(singletonImpl, activityRetainedImpl);
    }
}
