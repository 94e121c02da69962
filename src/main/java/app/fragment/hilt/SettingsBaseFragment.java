/*
 * Abstract base for SettingsFragment that wires Hilt into a BindingFragment: getContext returns a
 * FragmentContextWrapper, a FragmentComponentManager is created lazily under a lock, and attaching
 * triggers member injection through SettingsInjector. ensureContextWrapper must run before
 * getContext can return the wrapper. Both onAttach overloads call it before injecting, and the
 * injected flag stops repeat injection on later attaches.
 */
package app.fragment.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.brarovan.mmh.feature.settings.SettingsFragment;

import app.viewbinding.BindingFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SettingsBaseFragment extends BindingFragment<androidx.viewbinding.ViewBinding>
    implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean hasParentContext;
  public volatile FragmentComponentManager componentManager;
  /**
   * Guards only the creation of componentManager in generatedComponent.
   */
  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Returns null only while super.getContext() is null and no parent context was recorded.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    // Reached when either the superclass context exists or a parent context was recorded; the
    // wrapper is created here if neither onAttach has run yet.
    ensureContextWrapper();
    return contextWrapper;
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = mj.a_2.a(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    a5.h0_2.i(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();

    // Members are injected only on the first attach.
    if (!injected) {
      injected = true;
      // If nothing has asked for the component yet, this call creates the manager.
      SettingsInjector settingsInjector = (SettingsInjector) generatedComponent();
      SettingsBaseFragment baseFragment = (SettingsBaseFragment) this;

      settingsInjector.inject((SettingsFragment) baseFragment);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      SettingsInjector settingsInjector = (SettingsInjector) generatedComponent();
      SettingsBaseFragment baseFragment = (SettingsBaseFragment) this;

      // The cast ties this base to SettingsFragment; a different subclass would throw
      // ClassCastException before injection.
      settingsInjector.inject((SettingsFragment) baseFragment);
    }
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
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The factory returned is whatever oj.a_2.a builds from this fragment and the superclass
    // default factory.
    return oj.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bookmarkResume) {
    LayoutInflater ff = super.onGetLayoutInflater(bookmarkResume);

    // Cloning leaves the superclass inflater unchanged while giving inflated views a context bound
    // to this fragment.
    return ff.cloneInContext(
        FragmentComponentManager.createContextWrapper(ff, this));
  }
}
