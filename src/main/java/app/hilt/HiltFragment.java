/*
 * Base fragment that wires a view-binding fragment into Hilt. On attach it wraps the host context,
 * lazily builds one FragmentComponentManager, and injects itself once through FragmentInjector.
 * The wrapped context is then returned by getContext and used for cloned layout inflaters, and
 * view models get their factory from HiltComponentRegistry. Both onAttach overloads share the
 * injected flag and contextWrapper, so whichever runs first does the work.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.brarovan.mmh.feature.session.LoginFragment;

import generated.GeneratedApplication;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.viewbinding.BindingFragment;

import support.ContextChecks;

import util.CollectionUtils;

import viewmodel.HiltComponentRegistry;

public abstract class HiltFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedApplication {

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean isRetainedContext;

    /** Whether the fragment has been injected. */
    public boolean injected =
            false;


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check holds on first attach or when re-attached to the same activity; a wrapper left
        // over from another activity means the fragment was retained across hosts.
        CollectionUtils.checkState(

                        contextWrapper == null
                                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Injection runs only on the first attach, and the cast requires this instance to be a
        // LoginFragment.
        if (!injected) {
            injected = true;

            ((FragmentInjector) generatedComponent()).inject((LoginFragment) this);

        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;

            ((FragmentInjector) generatedComponent()).inject((LoginFragment) this);

        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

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
        return HiltComponentRegistry.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded once, together with the wrapper, from the context the fragment had when it
            // was first wrapped.
            isRetainedContext = ContextChecks.isRetained(super.getContext());
        }
    }


    @Override
    public final Context getContext() {
        // Once detached, the plain context is null, and null is returned unless
        // ensureContextWrapper recorded the context as retained.
        if (super.getContext() == null && !isRetainedContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
