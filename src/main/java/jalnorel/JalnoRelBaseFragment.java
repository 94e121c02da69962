/*
 * Gives JalnoRelFragment its Hilt wiring. On attach it wraps the host context in a fragment
 * context wrapper, then injects the fragment once through the component. The component manager is
 * made lazily on a volatile field, with double-checked locking on componentLock, so only one
 * manager exists. getContext and onGetLayoutInflater hand out wrapped contexts, so views inflated
 * by the fragment reach its component. The default view-model factory is wrapped by Hilt's.
 */
package jalnorel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import com.brarovan.mmh.feature.jalnoRel.ui.JalnoRelFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import generated.GeneratedApplication;

import details.ReadingDetailsInjector;

/**
 * Hilt base for JalnoRelFragment: the fragment's context wrapper and component, and injection on the first
 * attach. Subclasses must be JalnoRelFragment because of the cast.
 */
public abstract class JalnoRelBaseFragment
        extends Fragment
        implements GeneratedApplication {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFixDisabled;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to a new activity would keep a wrapper that points at
        // the old one, so a second attach must find the same activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before injecting, so a later attach never injects a second time.
            injected = true;
            ((ReadingDetailsInjector) generatedComponent()).injectJalnoRelFragment((JalnoRelFragment) this);
        }
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, together with the wrapper; getContext uses it after detach.
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null. With the fix enabled this returns null, as a
        // plain fragment does; with it disabled the old wrapper is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
