/*
 * Builds the app's feature view models for one view-model scope, each through a SwitchingProvider
 * whose integer id selects the constructor call to run. The factory keeps the application
 * component and one SavedStateHandle. viewModelProviders exposes nineteen view-model providers
 * keyed by fully qualified class name, so a lookup by class name leads to SwitchingProvider.get.
 * That method assembles dependencies from the application component's providers and from the
 * factory's own getters. The synchronization manager (id 7) is left out of the map and reached
 * through syncProvider. The sessionManager, deviceRepository and readingOriginSources getters
 * build a new object on every access.
 */
package app.di

import androidx.activity.e0_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.network.Connectivity
import auth2.OAuthScopesRepository

import com.brarovan.mmh.feature.charts.ChartDateHelper
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.brarovan.mmh.feature.charts.TypeSelectionViewModel
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.obroRix.ObroRixViewModel
import com.brarovan.mmh.feature.customReminder.CustomReminderFormatter
import com.brarovan.mmh.feature.customReminder.CustomReminderViewModel
import com.brarovan.mmh.feature.data.MeterViewModel
import com.brarovan.mmh.feature.data.ReadingsDataViewModel
import com.brarovan.mmh.feature.main.MainViewModel
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel
import com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel
import com.brarovan.mmh.feature.jalnoRel.JalnoRelViewModel
import com.brarovan.mmh.feature.readings.ReadingsViewModel
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel
import com.brarovan.mmh.feature.settings.SettingsViewModel
import com.brarovan.mmh.feature.supplies.SuppliesViewModel
import com.brarovan.mmh.feature.sync.DeleteReadingsViewModel
import com.brarovan.mmh.feature.sync.SyncViewModel
import com.brarovan.mmh.feature.bramedor.BrameDorViewModel

import app.connection.DeletingReadingsManager
import app.connection.SyncFreezeManager
import app.connection.SynchronizationManager

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dispatch.DispatcherHolder

import app.filters.DateRangeChipMapper

import app.ui.font.FontLoader

import app.data.ReadingFlowHolder as ValueHolder
import dagger.internal.MapBuilder

import inject.DiModule
import inject.ProviderFactory

import app.mapper.ShippingMapper as PackedCoordsKt
import app.mapper.ReadingApiWrapper
import app.mapper.ReadingMapper
import app.mapper.ReadingOriginEntityMapper

import app.notifications.ReminderPreferences

import app.product.ProductMapper

import providers.ValueProvider

import app.ranges.RangeProvider

import app.reading.actions.ReadingContainer

import region.RegionModelMapper

import app.repository.DeviceRepository
import app.repository.FilterSelectionsRepository
import app.repository.ReadingOriginSources
import repository.RecordsRepository
import app.repository.RegionsRepository
import app.repository.SuppliesRepository

import app.viewbinding.SessionManager

import shopify.ConfirmShopifyEmailUseCase
import shopify.FetchRangesUseCase
import shopify.GetShopifyConfigsUseCase
import shopify.GetShopifyStatusUseCase
import shopify.SetShopifyEmailUseCase

import mapper.ChatTokenMapper

import app.units.UnitConverter

import java.util.Collections

class ViewModelFactory(
    val appComponent: AppComponent,
    activityRetainedImpl: ActivityRetainedComponentImpl,
    val savedStateHandle: SavedStateHandle,
) : ViewModelComponentBase() {
    /**
     * Creating these providers during construction only stores their arguments, so passing this
     * before the factory is fully built creates nothing early. An object is made only when get is
     * called.
     */
    val chartFiltersProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 0)

    val chartProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 1)

    val chatProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 2)

    val obroRixProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 3)

    val customReminderProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 4)

    val deleteReadingsProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 5)

    val mainProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 6)

    /**
     * Unlike the other providers, id 7 is wrapped by ProviderFactory.create and typed as DiModule.
     * MainViewModel (id 6) and SyncViewModel (id 17) both obtain the manager through this field
     * instead of constructing it, so they receive whatever instance policy that wrapper applies.
     */
    val syncProvider: DiModule<SynchronizationManager> = ProviderFactory.create(SwitchingProvider<SynchronizationManager>(this.appComponent,
          this, 7))

    val meterProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 8)

    val notificationsListProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 9)

    val jalnoRelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 10)

    val readingProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 11)

    val readingsDataProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 12)

    val readingsFiltersProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 13)

    val readingsProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 14)

    val settingsProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 15)

    val suppliesProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 16)

    val syncViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 17)

    val brameDorProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 18)

    val typeSelectionProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(this.appComponent, this, 19)

    /**
     * Keys are fully qualified class names, so a view model class that is renamed or moved needs
     * its key changed here as well, or a lookup by its class name finds no provider. The id-7
     * provider is not registered because it yields a SynchronizationManager, not a view model.
     */
    override fun viewModelProviders(): kotlin.collections.Map<kotlin.String, ValueProvider<ViewModel>> {
      // The expected size of 19 matches the nineteen puts below.
      val builder = MapBuilder.newMapBuilder<kotlin.String, ValueProvider<ViewModel>>(19).apply {
          put("com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel", chartFiltersProvider)
          put("com.brarovan.mmh.feature.charts.ChartViewModel", chartProvider)
          put("com.brarovan.mmh.feature.chat.ui.ChatViewModel", chatProvider)
          put("com.brarovan.mmh.feature.obroRix.ObroRixViewModel", obroRixProvider)
          put("com.brarovan.mmh.feature.customReminder.CustomReminderViewModel", customReminderProvider)
          put("com.brarovan.mmh.feature.sync.DeleteReadingsViewModel", deleteReadingsProvider)
          put("com.brarovan.mmh.feature.main.MainViewModel", mainProvider)
          put("com.brarovan.mmh.feature.data.MeterViewModel", meterProvider)
          put("com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel", notificationsListProvider)
          put("com.brarovan.mmh.feature.jalnoRel.JalnoRelViewModel", jalnoRelProvider)
          put("com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel", readingProvider)
          put("com.brarovan.mmh.feature.data.ReadingsDataViewModel", readingsDataProvider)
          put("com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel", readingsFiltersProvider)
          put("com.brarovan.mmh.feature.readings.ReadingsViewModel", readingsProvider)
          put("com.brarovan.mmh.feature.settings.SettingsViewModel", settingsProvider)
          put("com.brarovan.mmh.feature.supplies.SuppliesViewModel", suppliesProvider)
          put("com.brarovan.mmh.feature.sync.SyncViewModel", syncViewModelProvider)
          put("com.brarovan.mmh.feature.bramedor.BrameDorViewModel", brameDorProvider)
          put("com.brarovan.mmh.feature.charts.TypeSelectionViewModel", typeSelectionProvider)
      }
      val providers = builder.build() as kotlin.collections.Map<kotlin.String, ValueProvider<ViewModel>>
      // An empty result would become the shared empty map. Otherwise callers get a read-only view,
      // and put on it throws UnsupportedOperationException. With the nineteen entries above, the
      // read-only view is what is returned.
      return if (providers.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(providers)
    }

    /**
     * Computed on each access, so every read builds a new SessionManager, with a new
     * DeviceRepository inside it from the deviceRepository getter. The remaining arguments come
     * from the application component's providers or factory methods.
     */
    val sessionManager: SessionManager
        get() = SessionManager(appComponent.urlAcquirerProvider.get(), AppComponent.newSyncWorker(appComponent),
          appComponent.createStatsCalculator(), appComponent.settingsProvider.get(),
          deviceRepository, AppComponent.newNotificationHelper(appComponent),
          appComponent.streamChatHelperProvider.get())

    /**
     * Rebuilt on each access with a new ReadingMapper. Only the reminder DAO and the preferences
     * it wraps come from the application component.
     */
    val deviceRepository: DeviceRepository
        get() = DeviceRepository(appComponent.reminderDaoProvider.get(), ReadingMapper(),
          appComponent.preferencesProvider.get())

    /**
     * Rebuilt on each access, combining the config and reading DAOs with a fresh
     * ReadingOriginEntityMapper. Id 0 reads it twice, so ChartFiltersViewModel and its
     * FilterSelectionsRepository hold two different ReadingOriginSources objects.
     */
    val readingOriginSources: ReadingOriginSources
        get() = ReadingOriginSources(appComponent.configDaoProvider.get(), ReadingOriginEntityMapper(),
          appComponent.readingDaoProvider.get())

  /**
   * Returns an empty map, so no assisted factories are registered for this scope.
   */
  override fun getHiltSavedStateViewModelAssistedFactories(): kotlin.collections.Map<kotlin.String,
      kotlin.Any> = emptyMap()

  /**
   * These static helpers take the factory as a parameter and build the same objects that
   * SwitchingProvider.get constructs inline, for example FilterSelectionsRepository for ids 0, 1
   * and 13. Each call makes a new instance, and a change to one construction has to be mirrored in
   * the other to keep them alike.
   */
  companion object {
    // Combines the fetch-ranges, goal and token providers of the application component. Ids 6 and
    // 17 build the same use case inline.
    @JvmStatic
    fun fetchRangesUseCase(factory: ViewModelFactory): FetchRangesUseCase {
      val appComponent = factory.appComponent
      return FetchRangesUseCase(appComponent.fetchRangesUseCaseProvider.get(),
          appComponent.goalRepositoryProvider.get(), appComponent.tokenRepositoryProvider.get())
    }

    // Pairs the preferences from the application component with a newly built ReadingOriginSources
    // from the factory getter.
    @JvmStatic
    fun filterSelectionsRepository(factory: ViewModelFactory): FilterSelectionsRepository =
        FilterSelectionsRepository(factory.appComponent.preferencesProvider.get(), factory.readingOriginSources)

    // Uses the application component's own syncProvider, which is a different field from this
    // factory's syncProvider that wraps id 7.
    @JvmStatic
    fun oAuthScopesRepository(factory: ViewModelFactory): OAuthScopesRepository {
      val appComponent = factory.appComponent
      return OAuthScopesRepository(appComponent.syncProvider.get(), appComponent.authApiProvider.get(),
          appComponent.preferencesProvider.get())
    }

    // Each call makes new RegionModelMapper and FontLoader instances around the DAO and coach API
    // from the application component.
    @JvmStatic
    fun regionsRepository(factory: ViewModelFactory): RegionsRepository {
      val appComponent = factory.appComponent
      return RegionsRepository(appComponent.daoProvider.get(), appComponent.coachApiProvider.get(),
          RegionModelMapper(), FontLoader())
    }
  }

  /** Creates the instance registered under [id]; 7 is the shared sync manager, the rest are view models. */
  class SwitchingProvider<T : Any>(
    val appComponent: AppComponent,
    val viewModelFactory: ViewModelFactory,
    val id: Int,
  ) : DiModule<T> {
    /**
     * Each call builds a new object for its id. The result is cast unchecked to T, so the id given
     * to a provider must match the type its field declares; for example, syncProvider's id 7
     * yields a SynchronizationManager. An id outside 0 to 19, such as 20, reaches the else branch
     * and throws AssertionError carrying that id.
     */
    override fun get(): T {
      when (id) {
        // Each view model gets its own ValueHolder around the value from readingFlowProvider. The
        // FilterSelectionsRepository is built inline with the same arguments the companion helper
        // uses.
        0 -> return ChartFiltersViewModel(ValueHolder(appComponent.readingFlowProvider.get()),
            viewModelFactory.readingOriginSources,
            viewModelFactory.sessionManager, FilterSelectionsRepository(appComponent.preferencesProvider.get(),
            viewModelFactory.readingOriginSources), appComponent.resultListenerProvider.get()) as T
        // settingsProvider.get() is called twice, once for ChartDateHelper and once for the view
        // model itself. Whether both calls return the same object is decided by that provider.
        1 -> return ChartViewModel(appComponent.createStatsCalculator(), ChartDateHelper(appComponent.contextProvider.get(),
            appComponent.settingsProvider.get()), appComponent.settingsProvider.get(), appComponent.createUserRepository(),
            FilterSelectionsRepository(appComponent.preferencesProvider.get(),
            viewModelFactory.readingOriginSources)) as T
        2 -> return ChatViewModel(appComponent.streamChatHelperProvider.get(),
            appComponent.settingsProvider.get(), appComponent.notificationChannelProvider.get()) as T
        // The background dispatcher is handed to e0_2.t inside also, which returns the dispatcher
        // itself, so the view model still receives it. The three Shopify use cases are created
        // fresh, and two of them share tokenRepositoryProvider.
        3 -> return ObroRixViewModel(viewModelFactory.sessionManager,
            appComponent.settingsProvider.get(), SetShopifyEmailUseCase(appComponent.tokenRepositoryProvider.get()),
            appComponent.urlAcquirerProvider.get(), ConfirmShopifyEmailUseCase(appComponent.tokenRepositoryProvider.get()),
            GetShopifyStatusUseCase(appComponent.tokenApiProvider.get()), GetShopifyConfigsUseCase(appComponent.weightApiProvider.get(),
            ChatTokenMapper()), appComponent.createUserRepository(), DispatcherHolder.background.also { e0_2.t(it) },
            Connectivity(appComponent.connectivityManagerProvider.get())) as T
        // The application context comes from ApplicationContextModule_ProvideContextFactory using
        // appModule. As with the dispatcher in id 3, the context passes through e0_2.t inside
        // also, so the formatter receives the context itself.
        4 -> return CustomReminderViewModel(appComponent.createDateHelper(), CustomReminderFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule).also { e0_2.t(it) },
            appComponent.calendarProvider.get(), appComponent.settingsProvider.get()),
            appComponent.createAlarmScheduler()) as T
        // DeletingReadingsManager gets a fresh DeviceRepository from the factory getter, paired
        // with the device connector from the application component.
        5 -> return DeleteReadingsViewModel(DeletingReadingsManager(appComponent.deviceConnectorProvider.get(),
            viewModelFactory.deviceRepository), appComponent.settingsProvider.get(),
            appComponent.braveMexProvider.get()) as T
        // Gets the synchronization manager from the factory's syncProvider (id 7), while
        // OAuthScopesRepository gets the application component's syncProvider. RegionsRepository,
        // FetchRangesUseCase and OAuthScopesRepository are built inline the same way as the
        // companion helpers.
        6 -> return MainViewModel(viewModelFactory.syncProvider.get(),
            appComponent.createStatsCalculator(), viewModelFactory.sessionManager,
            appComponent.settingsProvider.get(), RegionsRepository(appComponent.daoProvider.get(),
            appComponent.coachApiProvider.get(), RegionModelMapper(), FontLoader()),
            appComponent.createUserRepository(), appComponent.sessionStoreProvider.get(),
            appComponent.sessionManagerProvider.get(), appComponent.featureFlagsProvider.get(),
            appComponent.braveMexProvider.get(), appComponent.telephonyManagerProvider.get(),
            appComponent.connectivityManagerProvider.get(), FetchRangesUseCase(appComponent.fetchRangesUseCaseProvider.get(),
            appComponent.goalRepositoryProvider.get(), appComponent.tokenRepositoryProvider.get()),
            OAuthScopesRepository(appComponent.syncProvider.get(), appComponent.authApiProvider.get(),
            appComponent.preferencesProvider.get()), appComponent.clockSourceProvider.get(),
            DateRangeChipMapper(appComponent.contextProvider.get())) as T
        // Reading sessionManager and deviceRepository separately yields two distinct
        // DeviceRepository objects: one inside the SessionManager and one passed directly.
        // RecordsRepository takes its reading deleter from the database returned by
        // databaseProvider.
        7 -> return SynchronizationManager(viewModelFactory.sessionManager,
            appComponent.braveMexProvider.get(), appComponent.deviceConnectorProvider.get(),
            SyncFreezeManager(appComponent.preferencesProvider.get()),
            viewModelFactory.deviceRepository, viewModelFactory.readingOriginSources,
            RecordsRepository(appComponent.syncRepositoryProvider.get(), ReadingApiWrapper(UnitConverter()), appComponent.databaseProvider.get().readingDeleter()),
            RegionsRepository(appComponent.daoProvider.get(), appComponent.coachApiProvider.get(),
            RegionModelMapper(), FontLoader()), appComponent.sessionManagerProvider.get(),
            appComponent.settingsProvider.get(), appComponent.sessionStoreProvider.get(),
            appComponent.createAlarmScheduler(), appComponent.createUserRepository()) as T
        // The repository passed here is a fresh instance, not one held by the synchronization
        // manager or any SessionManager.
        8 -> return MeterViewModel(appComponent.deviceConnectorProvider.get(),
            appComponent.settingsProvider.get(), viewModelFactory.deviceRepository) as T
        // ReminderPreferences is built over the preferences from the application component on each
        // call.
        9 -> return NotificationsListViewModel(ReminderPreferences(appComponent.preferencesProvider.get()),
            appComponent.createAlarmScheduler(), appComponent.createDateHelper(),
            appComponent.settingsProvider.get()) as T
        // Takes the factory's SavedStateHandle, so its saved state lives in the handle of this
        // factory's scope. RangeProvider combines goals, settings and its own newly created user
        // repository.
        10 -> return JalnoRelViewModel(viewModelFactory.savedStateHandle,
            appComponent.createStatsCalculator(), appComponent.settingsProvider.get(),
            appComponent.createUserRepository(), appComponent.featureFlagsProvider.get(),
            RangeProvider(appComponent.goalRepositoryProvider.get(), appComponent.settingsProvider.get(),
            appComponent.createUserRepository()), viewModelFactory.sessionManager) as T
        // This shares the factory's savedStateHandle with JalnoRelViewModel when both are
        // created by the same factory.
        11 -> return ReadingViewModel(ValueHolder(appComponent.readingFlowProvider.get()),
            viewModelFactory.savedStateHandle, appComponent.createStatsCalculator(), appComponent.settingsProvider.get(),
            appComponent.createUserRepository(), ReadingContainer(UnitConverter()),
            appComponent.trackerProvider.get(), appComponent.featureFlagsProvider.get(),
            viewModelFactory.sessionManager) as T
        12 -> return ReadingsDataViewModel(appComponent.createStatsCalculator(),
            viewModelFactory.sessionManager) as T
        // Uses the same ValueHolder and FilterSelectionsRepository wiring as id 0, without the
        // session manager and result listener.
        13 -> return ReadingsFiltersViewModel(ValueHolder(appComponent.readingFlowProvider.get()),
            viewModelFactory.readingOriginSources, FilterSelectionsRepository(appComponent.preferencesProvider.get(),
            viewModelFactory.readingOriginSources)) as T
        // goalRepositoryProvider.get() is read twice, once for RangeProvider and once for the view
        // model directly.
        14 -> return ReadingsViewModel(appComponent.createStatsCalculator(),
            RangeProvider(appComponent.goalRepositoryProvider.get(), appComponent.settingsProvider.get(),
            appComponent.createUserRepository()), appComponent.goalRepositoryProvider.get()) as T
        // Syncing here goes through createSyncRunner and the application component's syncProvider,
        // not through the factory's synchronization manager.
        15 -> return SettingsViewModel(appComponent.createUserRepository(),
            appComponent.settingsProvider.get(), RegionsRepository(appComponent.daoProvider.get(),
            appComponent.coachApiProvider.get(), RegionModelMapper(), FontLoader()),
            appComponent.createSyncRunner(), viewModelFactory.sessionManager,
            appComponent.trackerProvider.get(), appComponent.createStatsCalculator(),
            appComponent.featureFlagsProvider.get(), appComponent.braveMexProvider.get(),
            OAuthScopesRepository(appComponent.syncProvider.get(), appComponent.authApiProvider.get(),
            appComponent.preferencesProvider.get())) as T
        // SuppliesRepository combines the weight API with new ProductMapper and PackedCoordsKt
        // instances. GetShopifyStatusUseCase is built the same way as in id 3.
        16 -> return SuppliesViewModel(SuppliesRepository(appComponent.weightApiProvider.get(),
            ProductMapper(), PackedCoordsKt()), appComponent.createUserRepository(),
            appComponent.createSyncRunner(), appComponent.settingsProvider.get(),
            viewModelFactory.sessionManager, GetShopifyStatusUseCase(appComponent.tokenApiProvider.get()))
            as T
        // sessionManager is not a constructor argument here. Because the apply block assigns it
        // only after the constructor returns, code run inside SyncViewModel's constructor cannot
        // see this value.
        17 -> return SyncViewModel(viewModelFactory.syncProvider.get(),
            appComponent.createStatsCalculator(), appComponent.settingsProvider.get(),
            viewModelFactory.deviceRepository, appComponent.featureFlagsProvider.get(),
            appComponent.braveMexProvider.get(), FetchRangesUseCase(appComponent.fetchRangesUseCaseProvider.get(),
            appComponent.goalRepositoryProvider.get(), appComponent.tokenRepositoryProvider.get()),
            appComponent.clockSourceProvider.get()).apply {
          sessionManager = viewModelFactory.sessionManager
        } as T
        // Takes only the application component's sessionManagerProvider, not the factory's
        // sessionManager getter that ids such as 0 and 3 use.
        18 -> return BrameDorViewModel(appComponent.sessionManagerProvider.get(),
            appComponent.createUserRepository()) as T
        // Has no dependencies, so each call simply returns a new instance.
        19 -> return TypeSelectionViewModel() as T
        else -> throw AssertionError(id)
      }
    }
  }
}
