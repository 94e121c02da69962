/*
 * Abstract view-model-level component type combining the factories entry point, Hilt's view-model
 * component and the generated-component marker.
 */
package app.di;

import generated.GeneratedComponent;
import viewmodel.ViewModelFactory;

public abstract class ViewModelComponentBase implements ViewModelFactory.FactoriesEntryPoint,
        dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {}
