package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import flags.ContextFix;
import generated.GeneratedComponent;
import app.notifications.ReceiverComponent;

/**
 * Root component contract: app injection, receivers, and the builders for retained and service
 * components hang off it.
 */
public abstract class SingletonComponentBase implements ApplicationInjector, ReceiverComponent,
        ContextFix.ContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {}
