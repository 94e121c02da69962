/*
 * Declares, with no members, what the app-wide component must offer: injection of App, the
 * receiver component, and the entry points Hilt uses for the fragment context fix,
 * retained-component builders and service-component builders.
 */
package app.di;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import generated.GeneratedComponent;
import app.notifications.ReceiverComponent;

public abstract class SingletonComponentBase implements ApplicationInjector, ReceiverComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {}
