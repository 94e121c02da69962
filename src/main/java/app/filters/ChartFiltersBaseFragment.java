/*
 * Injects a filters fragment through a lazily built component and gives it a wrapped context. On
 * attach it builds one context wrapper over the host context, then injects the fragment via
 * ChartFiltersInjector at most once. getContext and the layout inflater both return wrapped
 * contexts. generatedComponent creates its manager on first use under a lock, whether that first
 * use comes before or after attach.
 */
package app.filters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brarovan.mmh.feature.readingsFilters.ChartFiltersFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import factories.HiltComponentRegistry;

import generated.GeneratedApplication;

import hostcontext.HostContexts;

import util.CollectionUtils;

public abstract class ChartFiltersBaseFragment
        extends FiltersFragment
        implements GeneratedApplication {

    /**
     * Created once by ensureContextWrapper; contextFromHost records whether the wrapper's base was
     * a host context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFromHost;

    /**
     * volatile so the unlocked check in generatedComponent never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Set before injecting, so injection runs at most once across both onAttach overloads and is
     * not retried if it throws.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is never rebuilt, so a repeat attach must come from the activity it was
        // created for.
        CollectionUtils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ChartFiltersInjector) generatedComponent())
                    .injectChartFiltersFragment((ChartFiltersFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ChartFiltersInjector) generatedComponent())
                    .injectChartFiltersFragment((ChartFiltersFragment) this);
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromHost = HostContexts.isHostContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach this returns null; after detach it still returns the cached
        // wrapper only if that wrapper was built over a host context.
        if (super.getContext() == null && !contextFromHost) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the platform inflater afresh rather than reusing the cached wrapper.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltComponentRegistry.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
