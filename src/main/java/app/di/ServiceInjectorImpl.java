/*
 * Fills the Firebase messaging service's fields from the app-wide component. Two values come from
 * factory methods called on each injection. The user details and analytics tracker come from the
 * same settingsProvider and trackerProvider the fragment injector reads.
 */
package app.di;

import com.brarovan.mmh.common.firebase.CustomFirebaseMessagingService;

public final class ServiceInjectorImpl extends ServiceComponentBase {
    public final AppComponent singletonImpl;
    public ServiceInjectorImpl(AppComponent singletonImpl){
        this.singletonImpl = singletonImpl;
    }

    @Override
    public void inject(CustomFirebaseMessagingService cfms){
        AppComponent componentImpl = this.singletonImpl;
        cfms.notificationsManager = componentImpl.createReminderNotifier();
        cfms.chatRepository = AppComponent.newNotificationHelper(componentImpl);
        cfms.userDetailsRepository = componentImpl.settingsProvider.get();
        cfms.analyticsTracker = componentImpl.trackerProvider.get();
    }
}
