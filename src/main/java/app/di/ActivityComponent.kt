/*
 * Wires Hilt field injection for the app's activities: each inject method fills an activity's
 * fields, taking app-wide bindings from appComponent and activity-scoped ones from the providers
 * declared here. Every activity-scoped provider is an IndexedProvider wrapped in DoubleCheck, so
 * its binding is built lazily on the first get and then reused for the life of this component.
 * Index 1 returns the activity passed to the constructor, and most other bindings take it through
 * activityProvider, so they share one activity instance. The view model factory and the fragment
 * component builder pass appComponent and activityModule on to their own graphs.
 */
package app.di

import android.app.Activity
import chat.ChatTokenMapper
import app.hilt.SessionExpiryManager
import app.mapper.ReadingMapper
import app.notifications.NotificationPermissionPrompter
import app.repository.DeviceRepository
import app.repository.StreamChatRepository
import app.sync.callbacks.SyncActivityLauncher
import app.viewbinding.SessionManager
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import com.brarovan.mmh.feature.sync.SyncActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import app.background.BaseActivity as d_2
import permissions.BluetoothConnectRequester
import permissions.BluetoothScanRequester
import permissions.FineLocationRequester
import permissions.NotificationRequester
import permissions.PermissionRequester
import permissions.PermissionType.BluetoothConnectPermission
import permissions.PermissionType.BluetoothScanPermission
import permissions.PermissionType.FineLocationPermission
import permissions.PermissionType.NotificationPermission
import java.util.Collections

/**
 * Activity-level component.
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val activityModule: ActivityRetainedComponentImpl,
    val activity: Activity
) : ActivityComponentBase() {

    /**
     * Handed to SelectPointAction so fragment components can reach this component's cached
     * providers.
     */
    val self: app.di.ActivityComponent = this
    /**
     * Each provider wraps the IndexedProvider case with the same number; DoubleCheck caches the
     * first result, so SyncActivityLauncher and the two Bluetooth requesters all receive the same
     * activity.
     */
    val activityProvider: dagger.internal.Provider<d_2> =
        DoubleCheck.provider(IndexedProvider(appComponent, this, 1))
    val connectPermissionManagerProvider: dagger.internal.Provider<PermissionRequester<BluetoothConnectPermission>> =
        DoubleCheck.provider(IndexedProvider(appComponent, this, 4))
    @JvmField val interactorProvider: dagger.internal.Provider<SessionExpiryManager> =
        DoubleCheck.provider(IndexedProvider(appComponent, this, 0))
    @JvmField val permissionFlowProvider: dagger.internal.Provider<SyncActivityLauncher> =
        DoubleCheck.provider(IndexedProvider(appComponent, this, 2))
    val readingsPermissionProvider: dagger.internal.Provider<PermissionRequester<NotificationPermission>> =
        DoubleCheck.provider(IndexedProvider(appComponent, this, 5))
    val scanPermissionManagerProvider: dagger.internal.Provider<PermissionRequester<BluetoothScanPermission>> =
        DoubleCheck.provider(IndexedProvider(appComponent, this, 3))
    val syncPermissionProvider: dagger.internal.Provider<PermissionRequester<FineLocationPermission>> =
        DoubleCheck.provider(IndexedProvider(appComponent, this, 6))

    /**
     * Returns the Hilt view model factory seed: a key map with every listed view model class name
     * mapped to true, plus a JsonCodec built from the app and retained components.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // The capacity 19 matches the number of names added below.
        val list = ArrayList<String>(19)
        list.add("com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel")
        list.add("com.brarovan.mmh.feature.charts.ChartViewModel")
        list.add("com.brarovan.mmh.feature.chat.ui.ChatViewModel")
        list.add("com.brarovan.mmh.feature.obroRix.ObroRixViewModel")
        list.add("com.brarovan.mmh.feature.customReminder.CustomReminderViewModel")
        list.add("com.brarovan.mmh.feature.sync.DeleteReadingsViewModel")
        list.add("com.brarovan.mmh.feature.main.MainViewModel")
        list.add("com.brarovan.mmh.feature.data.MeterViewModel")
        list.add("com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel")
        list.add("com.brarovan.mmh.feature.jalnoRel.JalnoRelViewModel")
        list.add("com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel")
        list.add("com.brarovan.mmh.feature.data.ReadingsDataViewModel")
        list.add("com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel")
        list.add("com.brarovan.mmh.feature.readings.ReadingsViewModel")
        list.add("com.brarovan.mmh.feature.settings.SettingsViewModel")
        list.add("com.brarovan.mmh.feature.supplies.SuppliesViewModel")
        list.add("com.brarovan.mmh.feature.sync.SyncViewModel")
        list.add("com.brarovan.mmh.feature.bramedor.BrameDorViewModel")
        list.add("com.brarovan.mmh.feature.charts.TypeSelectionViewModel")
        // With 19 names the last branch runs, giving an unmodifiable HashSet; a repeated name
        // would collapse into one key.
        val set: Set<String> = if (list.isEmpty()) Collections.emptySet()
            else if (list.size == 1) Collections.singleton(list[0])
            else Collections.unmodifiableSet(HashSet(list))
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            LazyClassKeyMap.of(set.associateWith { true }),
            JsonCodec(appComponent, activityModule)
        )
    }

    override fun injectDeleteReadingsActivity(activity: DeleteReadingsActivity) {
        activity.analyticsTracker = appComponent.trackerProvider.get()
    }

    override fun injectMainActivity(activity: MainActivity) {
        activity.applicationStateObserver = appComponent.stateObserverProvider.get()
        activity.sessionExpiryManager = interactorProvider.get()
        activity.analyticsTracker = appComponent.trackerProvider.get()
        activity.syncActivityLauncher = permissionFlowProvider.get()
        // Built fresh on each call through newViewModel rather than cached by a provider.
        activity.remindersPermissionsManager = newViewModel()
        activity.reminderNotifier = appComponent.createReminderNotifier()
        activity.userDetailsRepo = appComponent.settingsProvider.get()
    }

    override fun injectSyncActivity(activity: SyncActivity) {
        activity.analyticsTracker = appComponent.trackerProvider.get()
        activity.braveMexManager = appComponent.braveMexProvider.get()
        // Uses the fine-location requester from case 6, bound to this component's activity.
        activity.locationPermissionRequester = syncPermissionProvider.get()
        activity.sessionExpiryManager = interactorProvider.get()
    }

    /**
     * Creates a builder for fragment components that share the app, retained and this activity
     * component.
     */
    override fun fragmentComponentBuilder(): SelectPointAction {
        return SelectPointAction(appComponent, activityModule, self)
    }

    /**
     * Makes a new NotificationPermissionPrompter on each call, though the activity and
     * notification requester it receives are the cached ones from cases 1 and 5.
     */
    fun newViewModel(): NotificationPermissionPrompter {
        return NotificationPermissionPrompter(activityProvider.get(), readingsPermissionProvider.get(), appComponent.createAlarmScheduler(), appComponent.settingsProvider.get())
    }

    /**
     * Creates the binding selected by [index].
     */
    class IndexedProvider<T>(
        val appComponent: AppComponent,
        val component: app.di.ActivityComponent,
        val index: Int
    ) : dagger.internal.Provider<T> {

        /**
         * Builds the binding for index with unchecked casts, so each index must match the type of
         * the field that wraps it, e.g. index 3 gives a BluetoothScanRequester for
         * scanPermissionManagerProvider; any index outside 0 to 6 throws AssertionError.
         */
        override fun get(): T {
            when (index) {
                // Assembles a SessionExpiryManager with a fresh SessionManager and its
                // repositories; because interactorProvider wraps this case in DoubleCheck, the
                // chain is built once per component.
                0 -> return SessionExpiryManager(component.activityProvider.get(), SessionManager(appComponent.urlAcquirerProvider.get(), AppComponent.newSyncWorker(appComponent), appComponent.createStatsCalculator(), appComponent.settingsProvider.get(), DeviceRepository(appComponent.reminderDaoProvider.get(), ReadingMapper(), appComponent.preferencesProvider.get()), StreamChatRepository(appComponent.reminderApiProvider.get(), ChatTokenMapper(), appComponent.preferencesProvider.get()), appComponent.notificationServiceProvider.get()), appComponent.trackerProvider.get()) as T
                1 -> return component.activity as T
                // Pulls the scan and connect requesters from cases 3 and 4, so it shares them with
                // any other user of those providers.
                2 -> return SyncActivityLauncher(component.activityProvider.get(), component.scanPermissionManagerProvider.get(), component.connectPermissionManagerProvider.get(), appComponent.braveMexProvider.get()) as T
                3 -> return BluetoothScanRequester(BluetoothScanPermission.SCAN, component.activityProvider.get()) as T
                4 -> return BluetoothConnectRequester(BluetoothConnectPermission.CONNECT, component.activityProvider.get()) as T
                5 -> return NotificationRequester(NotificationPermission.NOTIFICATIONS, component.activityProvider.get()) as T
                6 -> return FineLocationRequester(FineLocationPermission.FINE_LOCATION, component.activityProvider.get()) as T
                else -> throw AssertionError(index)
            }
        }
    }

}
