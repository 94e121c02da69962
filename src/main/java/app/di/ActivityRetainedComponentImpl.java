package app.di;

import providers.Provider;
import providers.ProviderFactory;
import retained.RetainedLifecycle;
import viewmodel.RetainedLifecycleImpl;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final AppComponent singletonImpl;

    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public final Provider<RetainedLifecycle> lifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponent singletonImpl){
        // Self reference so builders get this instance as the retained scope.
        this.activityRetainedImpl = this;
        this.singletonImpl = singletonImpl;
        this.lifecycleProvider = ProviderFactory.create(new NewInstanceProvider<>());
    }

    @Override
    public RetainedLifecycle getActivityRetainedLifecycle(){
        return lifecycleProvider.get();
    }

    /**
     * Every get() builds a new RetainedLifecycleImpl. The unchecked cast holds only while T is
     * RetainedLifecycle.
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
