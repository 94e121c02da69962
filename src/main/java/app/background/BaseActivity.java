/*
 * Creates each activity's Hilt component manager on first use and injects the activity's fields
 * exactly once, from a listener that runs when the activity's context becomes available. onCreate
 * then takes the saved-state holder from that manager, but only if the application is a
 * GeneratedComponentManager, and onDestroy clears it. The default view model factory is wrapped by
 * Hilt's activity factory, so view models are created through the component.
 */
package app.background;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import generated.GeneratedApplication;

/**
 * Hilt base of the app's activities: the activity component, the saved state its view models
 * read, and injection once the activity has a context (before onCreate). Each subclass names its
 * injection in inject().
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedApplication {

    /**
     * Stays null when the application is not a GeneratedComponentManager, because onCreate then
     * skips it; onDestroy depends on that null check.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile so that the unlocked first check in componentManager() sees a manager fully built
     * by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Set to true before inject() runs, so a repeated context-available callback or a direct call
     * to injectOnce does nothing.
     */
    public boolean injected = false;

    public BaseActivity() {
        super();
        // The listener fires during the framework's onCreate, so fields are injected before the
        // subclass's own onCreate code reads them.
        addOnContextAvailableListener(context -> injectOnce());
    }

    /**
     * Injects this activity's fields through its component.
     */
    protected abstract void inject();

    public final void injectOnce() {
        if (!injected) {
            injected = true;
            inject();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet; giving it the defaults lets
            // SavedStateHandles be built for this activity's view models.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * Double-checked locking: once the manager is built, callers take the unlocked path, and the
     * re-check under componentLock creates at most one manager.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles the view models it knows and hands the rest to the default
        // factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
