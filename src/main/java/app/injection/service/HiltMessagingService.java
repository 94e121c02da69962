/*
 * Base for CustomFirebaseMessagingService that injects the service through Dagger Hilt when it is
 * created. generatedComponent() lazily creates one ServiceComponentManager under a lock, and
 * onCreate casts its component to ServiceInjector to inject this service.
 */
package app.injection.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.brarovan.mmh.common.firebase.CustomFirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltMessagingService extends FirebaseMessagingService
        implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked with the volatile field: the lock is taken only while no manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // Injection happens before super.onCreate(), so injected fields are set before the base
        // onCreate runs; the flag keeps a repeated onCreate from injecting twice.
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent()).inject((CustomFirebaseMessagingService) this);
        }
        super.onCreate();
    }
}
