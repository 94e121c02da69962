/*
 * Base Application that owns the app-wide component and injects the App instance at startup. The
 * component manager asks its supplier for an AppComponent built from six fresh module objects.
 * generatedComponent() returns what the manager holds, and onCreate injects App before calling the
 * framework's onCreate.
 */
package app.di;

import android.app.Application;

import androidx.compose.ui.layout.l1_2;
import androidx.lifecycle.o1_2;

import com.brarovan.mmh.application.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import factories.ViewModelProviderFactory;

import generated.GeneratedApplication;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import network.di.NetworkModule;

import region.RegionModelMapper;

public abstract class HiltBaseApplication extends Application implements GeneratedApplication {

  public boolean injected = false;

  /**
   * Hilt's ApplicationComponentManager calls the supplier once and caches the result, so these
   * modules are created only on first access to the component.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
              public final AppComponent get() {

                  ApplicationContextModule contextModule = new ApplicationContextModule(HiltBaseApplication.this);
                  o1_2 lifecycleModule = new o1_2();
                  RegionModelMapper regionModelMapper = new RegionModelMapper();
                  NetworkModule networkModule = new NetworkModule();
                  l1_2 layoutModule = new l1_2();
                  ViewModelProviderFactory viewModelProviderFactory = new ViewModelProviderFactory();

                  return new AppComponent(contextModule, lifecycleModule, regionModelMapper, networkModule, layoutModule, viewModelProviderFactory);
              }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag stops a second onCreate call from injecting again; the cast to App throws
    // ClassCastException unless the running instance is an App.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) componentManager.generatedComponent()).inject((App) this);
    }
    super.onCreate();
  }
}
