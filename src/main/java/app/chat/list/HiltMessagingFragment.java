/*
 * Base for ChatMessagingFragment that joins an androidx Fragment to Dagger Hilt. Attaching creates
 * a context wrapper once and injects the fragment through MessagingInjector, taken from the
 * component that generatedComponent() builds lazily with double-checked locking. Contexts handed
 * out by getContext and onGetLayoutInflater are that wrapper, and the default ViewModel factory
 * passes through oj.a_2.a. The wrapper, contextIsHilt and injected are written once and read by
 * later calls.
 */
package app.chat.list;

import a5.h0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brarovan.mmh.feature.chat.ui.ChatMessagingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltMessagingFragment extends Fragment
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the lock-free first check in generatedComponent() is valid across threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsHilt;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // h0_2.i gets a condition that fails only when a wrapper exists and belongs to a different
        // activity than the one attaching.
        h0_2.i(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        if (!injected) {
            // Marked before injecting so the second onAttach overload, or a re-attach, does not
            // inject again.
            injected = true;
            ((MessagingInjector) generatedComponent())
                    .inject((ChatMessagingFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((MessagingInjector) generatedComponent())
                    .inject((ChatMessagingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking after creation; the inner check keeps two threads from
        // both creating a manager.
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
        // Only the first call creates the wrapper and records contextIsHilt from the base context.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsHilt = mj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only while the base context is null and contextIsHilt is false; after a wrapper
        // exists with contextIsHilt true, it is returned even once the base context is gone.
        if (super.getContext() == null && !contextIsHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public HiltMessagingFragment() {
        super();
    }

    public HiltMessagingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
