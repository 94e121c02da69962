/*
 * Base for ChatBottomSheetFragment as a Material bottom sheet dialog wired to Dagger Hilt. The
 * first onAttach builds a context wrapper, then injects the fragment through the component from
 * generatedComponent(), which creates its FragmentComponentManager lazily under a lock. getContext
 * and onGetLayoutInflater hand out that wrapped context, and the default ViewModel factory is
 * passed through oj.a_2.a. The fields are shared state: the wrapper and contextIsHilt are set
 * once, and injected stops a second injection.
 */
package app.chat.list;

import a5.h0_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brarovan.mmh.feature.chat.ui.ChatBottomSheetFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment
        implements GeneratedComponentManager<Object> {

    /**
     * Read without the lock first, so volatile is what makes a manager created on another thread
     * visible here.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsHilt;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds when no wrapper exists yet or when the wrapper's activity is the one
        // now attaching; a fragment re-attached to a different activity fails it, and the result
        // goes to h0_2.i with the message.
        h0_2.i(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        if (!injected) {
            // Set before injecting, so whichever onAttach overload runs first injects and the
            // other skips; if inject throws, the flag is already true and no later attach retries.
            injected = true;
            ((BottomSheetInjector) generatedComponent())
                    .inject((ChatBottomSheetFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((BottomSheetInjector) generatedComponent())
                    .inject((ChatBottomSheetFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapped around this inflater and fragment
        // rather than the bare host context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the unlocked test skips locking once the manager exists, and the locked
        // test stops two threads from each creating one.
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
        // Built only once; later calls keep the first wrapper and the first contextIsHilt value
        // even if the base context changes.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsHilt = mj.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before any attach the base context is null and contextIsHilt is false, so null comes
        // back as for a plain fragment; once a wrapper exists with contextIsHilt true, that
        // wrapper is returned even when the base context is null.
        if (super.getContext() == null && !contextIsHilt) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public HiltBottomSheetFragment() {
        super();
    }

    public HiltBottomSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
