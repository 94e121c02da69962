/*
 * Base for ChatChannelListFragment that wires a plain androidx Fragment to Dagger Hilt. On first
 * attach it makes a context wrapper and injects the fragment through ChannelListInjector, obtained
 * by casting the component that generatedComponent() builds lazily with double-checked locking.
 * getContext and the layout inflater expose that wrapper, and oj.a_2.a receives the default
 * ViewModel factory. The wrapper, contextIsHilt and injected are set once and shared by every
 * method.
 */
package app.chat.list;

import a5.h0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brarovan.mmh.feature.chat.ui.ChatChannelListFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltChannelListFragment extends Fragment
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile because generatedComponent() reads it before taking componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsHilt;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes h0_2.i a condition that is true only if there is no wrapper yet or the wrapper
        // belongs to this same activity, so attaching to a second activity is flagged.
        h0_2.i(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();

        if (!injected) {
            // Raised before the inject call, so the two onAttach overloads inject only once
            // between them.
            injected = true;
            ((ChannelListInjector) generatedComponent()).inject(
                    (ChatChannelListFragment) this
            );
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ChannelListInjector) generatedComponent()).inject(
                    (ChatChannelListFragment) this
            );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so layouts resolve against the fragment's wrapped context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The inner null check prevents two racing threads from each creating a manager; the outer
        // one avoids the lock after creation.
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
        // Runs its body once; contextIsHilt is computed from the same base context the wrapper was
        // built on.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsHilt = mj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and contextIsHilt is false, which
        // covers the period before the first attach.
        if (super.getContext() == null && !contextIsHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public HiltChannelListFragment() {
        super();
    }

    public HiltChannelListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
