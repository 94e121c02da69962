/*
 * Combines the interfaces an activity-level component must fulfil into one abstract type with no
 * members of its own. These run from the sheet, lifecycle and fragment hooks to Hilt's view-model
 * and fragment-builder entry points.
 */
package app.di;

import app.sync.callbacks.ActivityLifecycleHook;
import app.sync.callbacks.FragmentHook;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import generated.GeneratedComponent;
import app.main.state.SheetHook;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ActivityComponentBase implements SheetHook, ActivityLifecycleHook, FragmentHook,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent, GeneratedComponent {}
