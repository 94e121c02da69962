/*
 * Base for ChatLoaderFragment that connects an androidx Fragment to Dagger Hilt. The first
 * onAttach builds a context wrapper and then calls LoaderInjector on the component that
 * generatedComponent() creates lazily under componentLock. Unlike the other fragment bases here,
 * the injector is called with no arguments, so nothing on this fragment is handed to it.
 * getContext and onGetLayoutInflater return the wrapped context, and the default ViewModel factory
 * is routed through oj.a_2.a.
 */
package app.chat.list;

import a5.h0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brarovan.mmh.feature.chat.ui.ChatLoaderFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltLoaderFragment extends Fragment
        implements GeneratedComponentManager<Object> {

    /**
     * Published through volatile so the unlocked read in generatedComponent() sees a manager
     * created by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsHilt;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // True when no wrapper exists or the wrapper's activity equals the attaching one; the
        // result and message go to h0_2.i.
        h0_2.i(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        if (!injected) {
            // Set before the component is fetched, so a failing cast or inject leaves it true and
            // no later attach tries again.
            injected = true;
            // A component that does not implement LoaderInjector throws ClassCastException here.
            LoaderInjector injector = (LoaderInjector) generatedComponent();
            // The injector takes no argument; the cast still checks the concrete fragment type.
            ChatLoaderFragment fragment = (ChatLoaderFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            LoaderInjector injector = (LoaderInjector) generatedComponent();
            // The injector takes no argument; the cast still checks the concrete fragment type.
            ChatLoaderFragment fragment = (ChatLoaderFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives inflated views the wrapped context instead of the host's own.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: one manager per fragment, and the lock is skipped once it is
        // set.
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
        return oj.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // Created once; later attaches reuse this wrapper and this contextIsHilt value.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsHilt = mj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and contextIsHilt false, for example before attaching, null is
        // returned; otherwise the wrapper is made if needed and returned.
        if (super.getContext() == null && !contextIsHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public HiltLoaderFragment() {
        super();
    }

    public HiltLoaderFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
