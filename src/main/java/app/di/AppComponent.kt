/*
 * Builds the app's object graph by hand. AppComponent holds one provider field per binding, each
 * made by d_2.c from this component and a number. ServiceProvider.get switches on that number,
 * builds the object, and pulls its inputs from other provider fields only when it runs, so one
 * request can build a long chain. For example, the authenticated HTTP client (branch 11) needs the
 * OkHttp builder (12), which needs the URL acquirer (15), which builds the encrypted Room database
 * (19) through the region repository. Base URLs come from runBlocking helpers in the companion
 * object, and the create and build methods make new objects on each call. Many imports are renamed
 * with as, so a body name such as ReadingEntityMapper or EnumMapper can stand for a class with
 * another declared name.
 */
package app.di

import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.compose.ui.layout.l1_2
import androidx.lifecycle.o1_2
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.analytics.AnalyticsTracker
import auth.OAuthScopeStore as PreferencesScopesAcquirer
import auth.ClientIdAcquirerImpl as RegionIdTokenProvider
import auth2.AuthStateManager
import auth2.IdTokenProvider
import app.chat2.ChatChannelTitleResolver
import app.chat2.StreamChatApiKeyAcquirer
import app.chat2.StreamChatHelper
import mapper.ChatTokenMapper as CommonHelper
import app.settings.DefaultAppSettingsAcquirer as EnumMapper
import app.tags.ErrorListener
import app.tags.ResultListener
import app.dao.RangeDao
import app.dao.ReadingBatchDao
import app.dao.ReadingDao
import app.dao.ReadingDeleter
import app.dao.ReadingFlowProvider
import app.dao.ReadingInsertDao
import app.dao.ReadingQueryDao
import app.dao.ReadingRepository
import app.dao.ReadingStore
import app.dashboard.DashboardRefreshManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import datasource.ReadingDataSourceApi
import datasource.ReadingDataSourceImpl
import app.connection.DeviceConnector
import di.modules.AnalyticsModule
import app.di.modules.ContextModule
import app.di.modules.CoreModule
import di.modules.FirebaseModule
import di.modules.ServiceModule
import units.DimensionUnits
import app.chart.data.ListenerList
import app.bravemex.BraveMexExceptionListener
import app.bravemex.BraveMexManager
import app.mapper.MeterNameResolver
import app.mapper.ChartDataMapper as NetworkReadingMapper
import app.mapper.ReadingEntityMapper as ReadingDtoMapper
import app.mapper.NetworkReadingMapper as ReadingEntityMapper
import app.mapper.ReadingListMapper
import app.mapper.ReadingMapper
import app.mapper.ReadingMapper3 as ReadingModelMapper
import app.mapper.ReadingOriginEntityMapper
import app.mapper.ReadingPairMerger
import app.mapper.ReminderMapper
import app.mapper.SummaryEntityMapper
import app.json.JsonCodec as ValueFormatter
import app.meter.MeterStorage
import app.meter.ble.MeterPairingStore
import app.meter.ble.MeterScanner
import app.meter.bluetooth.BluetoothStateChecker
import app.meter.impl.MeterConnector
import app.region.model.ReadingType2 as ReadingType
import app.region.model.SampleType2 as SampleType
import app.region.model.Visibility
import app.network.FeatureFlags
import app.network.OAuthApi
import app.network.ScopesAcquirer
import app.network.ScopesApi
import app.network.TokenProvider
import app.network.UrlAcquirer
import app.network.auth.Authorizer
import app.network.auth.OAuthRepository
import app.chat.api.ChatTokenApi
import app.network.di.ConverterFactoryProvider
import network.di.RetrofitProvider
import network.di.HttpClientBuilder
import network.di.NetworkModule
import network.di.RetrofitBuilderFactory
import app.network3.AuthTokenProvider
import app.network3.RemoteFeatureFlags
import app.network3.UrlAcquirerImpl
import app.network.interceptor.AuthInterceptor
import app.network.interceptor.HostChangingInterceptor
import app.network.interceptor.BraveMexInterceptor
import app.network.interceptor.SyncHeadersInterceptor
import app.practice.api.PracticeApi
import network.ranges.RangesApi
import app.network.readings.ReadingsApi
import app.network.regions.RegionsApi
import app.shopify.ShopifyApi
import app.network.tradein.BrameDorApi
import app.network.tradein.BrameDorRepository as BrameDorClient
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.main.state.SharedPreferencesHolder
import app.readings.query.ReadingQuery as ReadingDataSourceImplHelper
import app.readings.query.GkiReadingQuery as ReadingQuery
import app.sql.filter.NotesFormatter as DateClauseFormatter
import app.sql.filter.GkiReadingTypeFormatter
import app.sql.filter.DeviceFilterBuilder as MeterClauseFormatter
import app.sql.filter.ReadingTimeClauseFormatter as OrderClauseFormatter
import app.sql.filter.ReadingTypeFormatter
import app.sql.filter.SampleTypeFormatter
import app.sql.filter.SqlClauseFormatter
import app.sql.filter.TagsFormatter as StringListFormatter
import app.sql.filter.PassThroughFormatter as VisibilityFormatter
import app.query.match.ReadingComparator
import app.query.match.ReadingFilter
import app.query.match.ReadingQueryMatcher
import app.query.match.ReadingSorter
import app.fragment.hilt.RegionProvider
import app.settings.DefaultAppSettingsAcquirer as TimeFilterMapper
import region.RegionModelMapper
import app.notifications.CalendarHolder
import app.notifications.NotificationHelper
import app.notifications.ReminderAlarmScheduler
import app.notifications.ReminderPreferences
import app.notifications.RemindersScheduler
import app.repository.CustomRemindersRepository
import app.repository.PracticesRepository
import app.repository.RangesRepository
import app.repository.DeviceRepository as ReadingTypeProvider
import app.repository.ReadingsRepository
import app.repository.SelectedRegionsRepository
import app.repository.StreamChatRepository
import app.repository.BrameDorRepository
import app.repository.UserDetailsRepository
import app.data.converter.ReadingMigrations
import app.data.converter.ReadingTypeParser
import factories.ViewModelProviderFactory
import app.sync.callbacks.DeviceListHolder
import app.units.UnitConverter
import app.ui.font.FontLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarovan.mmh.application.App
import com.brarovan.mmh.common.ApplicationStateObserver
import com.brarovan.mmh.feature.notifications.NotificationAlarmReceiver
import com.brarovan.mmh.storage.Database
import com.polidea.rxandroidble2.RxBleClient
import java.io.File
import meter.standin.StandInBleClient
import meter.standin.StandInMeter
import java.security.SecureRandom
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Takes the Hilt application context module, an owner and three module objects. networkModule
 * feeds the network branches, storageModule goes to ContextModule.provideMasterKey, and owner goes
 * to CoreModule.provideStateObserver and ContextModule.provideNotificationManager.
 */
class AppComponent(
    @JvmField val appModule: ApplicationContextModule,
    val owner: o1_2,
    val utilModule: RegionModelMapper,
    val networkModule: NetworkModule,
    val uiModule: l1_2,
    val storageModule: ViewModelProviderFactory,
) : SingletonComponentBase() {
    
    /**
     * Handed to DistanceComparator and SecondSubcomponent so that they read this component's
     * provider fields.
     */
    val self: AppComponent = this
    
    /**
     * Each field passes this component and the number of the ServiceProvider branch that builds
     * its type, for example 0 for ComponentHolder. The numbers do not follow declaration order:
     * the tracker uses 2 but is declared after 3 and 4.
     */
    val stateProvider: dagger.internal.Provider<ComponentHolder> = com.bravemex.core.graphics.d_2.c(this, 0)
    
    val stateObserverProvider: dagger.internal.Provider<ApplicationStateObserver> = com.bravemex.core.graphics.d_2.c(this, 1)
    
    val analyticsProvider: dagger.internal.Provider<FirebaseAnalytics> = com.bravemex.core.graphics.d_2.c(this, 3)
    
    @JvmField val braveMexProvider: dagger.internal.Provider<BraveMexManager> = com.bravemex.core.graphics.d_2.c(this, 4)
    
    @JvmField val trackerProvider: dagger.internal.Provider<AnalyticsTracker> = com.bravemex.core.graphics.d_2.c(this, 2)
    
    @JvmField val contextProvider: dagger.internal.Provider<Context> = com.bravemex.core.graphics.d_2.c(this, 6)
    
    /**
     * Id 5 calls ContextModule.provideNotificationManager with owner and the context from id 6.
     * createReminderNotifier reads it.
     */
    val notificationManagerProvider: dagger.internal.Provider<androidx.core.app.NotificationManagerCompat> = com.bravemex.core.graphics.d_2.c(this, 5)
    
    val converterFactoryProvider: dagger.internal.Provider<Converter.Factory> = com.bravemex.core.graphics.d_2.c(this, 10)
    
    val retrofitBuilderProvider: dagger.internal.Provider<Retrofit.Builder> = com.bravemex.core.graphics.d_2.c(this, 9)
    
    val loggingInterceptorProvider: dagger.internal.Provider<Interceptor> = com.bravemex.core.graphics.d_2.c(this, 13)
    
    val masterKeyProvider: dagger.internal.Provider<MasterKey> = com.bravemex.core.graphics.d_2.c(this, 17)
    
    /**
     * Id 16 is the EncryptedSharedPreferences keyed by the master key of 17. The database
     * passphrase in 19 and many repositories here read this one SharedPreferences.
     */
    val preferencesProvider: dagger.internal.Provider<SharedPreferences> = com.bravemex.core.graphics.d_2.c(this, 16)
    
    /**
     * Id 19 constructs the SQLCipher-backed Room database. The DAO ids 18, 34, 35, 42, 51, 55, 60,
     * 67 and 75 each call one accessor on it.
     */
    val databaseProvider: dagger.internal.Provider<Database> = com.bravemex.core.graphics.d_2.c(this, 19)
    
    val daoProvider: dagger.internal.Provider<ReadingRepository> = com.bravemex.core.graphics.d_2.c(this, 18)
    
    /**
     * Id 15 wraps buildRegionProvider in UrlAcquirerImpl. The header interceptor (14) and all
     * three URL helpers in the companion object read it, so every Retrofit built here depends on
     * the region provider.
     */
    @JvmField val urlAcquirerProvider: dagger.internal.Provider<UrlAcquirer> = com.bravemex.core.graphics.d_2.c(this, 15)
    
    val headerInterceptorProvider: dagger.internal.Provider<Interceptor> = com.bravemex.core.graphics.d_2.c(this, 14)
    
    /**
     * Id 20 builds RemoteFeatureFlags over the BraveMex manager. Branches 12 and 66 read it, and
     * 66 checks isRecordingAllowed once, when its client is built.
     */
    val braveMexStatusProvider: dagger.internal.Provider<FeatureFlags> = com.bravemex.core.graphics.d_2.c(this, 20)
    
    val braveMexInterceptorProvider: dagger.internal.Provider<Interceptor> = com.bravemex.core.graphics.d_2.c(this, 21)
    
    /**
     * Id 12 is the shared OkHttp builder. Branches 11 and 25 each add their own pieces to what it
     * returns and then call build.
     */
    val okHttpBuilderProvider: dagger.internal.Provider<OkHttpClient.Builder> = com.bravemex.core.graphics.d_2.c(this, 12)
    
    val regionRequestInterceptorProvider: dagger.internal.Provider<Interceptor> = com.bravemex.core.graphics.d_2.c(this, 26)
    
    val okHttpClientProvider: dagger.internal.Provider<OkHttpClient> = com.bravemex.core.graphics.d_2.c(this, 25)
    
    /**
     * Id 24 is the auth Retrofit: client 25 plus the auth URL. OAuthApi (23) and RegionsApi (70)
     * are created from it.
     */
    val retrofitProvider: dagger.internal.Provider<Retrofit> = com.bravemex.core.graphics.d_2.c(this, 24)
    
    val oAuthApiProvider: dagger.internal.Provider<OAuthApi> = com.bravemex.core.graphics.d_2.c(this, 23)
    
    val localRepoProvider: dagger.internal.Provider<Json> = com.bravemex.core.graphics.d_2.c(this, 28)
    
    /**
     * Id 29 is a RegionIdTokenProvider over a new RegionProvider. buildAuthStateManager passes it
     * to AuthStateManager.
     */
    @JvmField val syncProvider: dagger.internal.Provider<IdTokenProvider> = com.bravemex.core.graphics.d_2.c(this, 29)
    
    /**
     * Id 30 reads OAuth scopes from the encrypted preferences. Both OAuthRepository (22) and
     * AuthStateManager receive it.
     */
    @JvmField val oAuthScopesProvider: dagger.internal.Provider<ScopesAcquirer> = com.bravemex.core.graphics.d_2.c(this, 30)
    
    /**
     * Id 27 wraps a fresh AuthStateManager from buildAuthStateManager. AuthInterceptor (32) and
     * OAuthRepository (22) read tokens through it.
     */
    val tokenManagerProvider: dagger.internal.Provider<TokenProvider> = com.bravemex.core.graphics.d_2.c(this, 27)
    
    val authorizerProvider: dagger.internal.Provider<Authorizer> = com.bravemex.core.graphics.d_2.c(this, 31)
    
    /**
     * Id 22: the OkHttp Authenticator is an OAuthRepository, which OkHttp calls on 401 responses
     * from client 11. Its own OAuthApi calls go through client 25, not back through client 11.
     */
    val authenticatorProvider: dagger.internal.Provider<Authenticator> = com.bravemex.core.graphics.d_2.c(this, 22)
    
    val authInterceptorProvider: dagger.internal.Provider<Interceptor> = com.bravemex.core.graphics.d_2.c(this, 32)
    
    /**
     * Id 11: the client with the authenticator and AuthInterceptor, used by the Retrofits of 8 and
     * 46.
     */
    val plainOkHttpProvider: dagger.internal.Provider<OkHttpClient> = com.bravemex.core.graphics.d_2.c(this, 11)
    
    /**
     * Id 8, the default Retrofit, built on client 11 with the URL from fetchBaseUrl. ReadingsApi
     * (7, through ServiceModule.provideApiService), PracticeApi, ChatTokenApi, RangesApi and
     * ScopesApi are created from it.
     */
    val defaultRetrofitProvider: dagger.internal.Provider<Retrofit> = com.bravemex.core.graphics.d_2.c(this, 8)
    
    val remoteServiceProvider: dagger.internal.Provider<ReadingsApi> = com.bravemex.core.graphics.d_2.c(this, 7)
    
    val readingDaoProvider: dagger.internal.Provider<ReadingDao> = com.bravemex.core.graphics.d_2.c(this, 34)
    
    val gkiReadingDaoProvider: dagger.internal.Provider<ReadingDeleter> = com.bravemex.core.graphics.d_2.c(this, 35)
    
    /**
     * Ids 36 to 41 are the clause formatters that branch 33 gives its two query builders.
     * readingTypesFormatterProvider (37) and altDataListProvider (41) share one type, so only the
     * field tells them apart.
     */
    val stringListProvider: dagger.internal.Provider<SqlClauseFormatter<List<String>?>> = com.bravemex.core.graphics.d_2.c(this, 36)
    
    val readingTypesFormatterProvider: dagger.internal.Provider<SqlClauseFormatter<List<ReadingType>?>> = com.bravemex.core.graphics.d_2.c(this, 37)
    
    /**
     * Id 38 is a MeterNameResolver typed as ReadingTypeParser. Branch 33 passes it to both
     * MeterClauseFormatter instances.
     */
    val dataSourceProvider: dagger.internal.Provider<ReadingTypeParser> = com.bravemex.core.graphics.d_2.c(this, 38)
    
    val itemProvider: dagger.internal.Provider<SqlClauseFormatter<Visibility>> = com.bravemex.core.graphics.d_2.c(this, 39)
    
    val summaryProvider: dagger.internal.Provider<SqlClauseFormatter<SampleType?>> = com.bravemex.core.graphics.d_2.c(this, 40)
    
    val altDataListProvider: dagger.internal.Provider<SqlClauseFormatter<List<ReadingType>?>> = com.bravemex.core.graphics.d_2.c(this, 41)
    
    /**
     * Id 33 combines the reading DAOs, two query builders, a matcher and the database into
     * ReadingDataSourceImpl. createStatsCalculator reads it.
     */
    val syncRepositoryProvider: dagger.internal.Provider<ReadingDataSourceApi> = com.bravemex.core.graphics.d_2.c(this, 33)
    
    val configDaoProvider: dagger.internal.Provider<ReadingStore> = com.bravemex.core.graphics.d_2.c(this, 42)
    
    /**
     * Id 46 is a Retrofit on client 11 with the cloud API URL. UserApi (45) and ShopifyApi (61)
     * are created from it.
     */
    val secondaryRetrofitProvider: dagger.internal.Provider<Retrofit> = com.bravemex.core.graphics.d_2.c(this, 46)
    
    val tokenApiProvider: dagger.internal.Provider<UserApi> = com.bravemex.core.graphics.d_2.c(this, 45)
    
    val tokenRepositoryProvider: dagger.internal.Provider<UserApiBuffered> = com.bravemex.core.graphics.d_2.c(this, 44)
    
    val syncApiProvider: dagger.internal.Provider<PracticeApi> = com.bravemex.core.graphics.d_2.c(this, 48)
    
    val syncServiceProvider: dagger.internal.Provider<PracticesRepository> = com.bravemex.core.graphics.d_2.c(this, 47)
    
    /**
     * Id 43: UserDetailsRepository gets the preferences, the buffered UserApi of 44 and the
     * PracticesRepository of 47. createStatsCalculator reads it twice.
     */
    @JvmField val settingsProvider: dagger.internal.Provider<UserDetailsRepository> = com.bravemex.core.graphics.d_2.c(this, 43)
    
    /**
     * Id 49 builds a TimeFilterMapper. EnumMapper and TimeFilterMapper both name
     * DefaultAppSettingsAcquirer in the imports, so this field's type and branch 49 agree.
     */
    val clockProvider: dagger.internal.Provider<EnumMapper> = com.bravemex.core.graphics.d_2.c(this, 49)
    
    /**
     * Id 50 is a ListenerList typed as ResultListener. resultListenerProvider points to the same
     * field, and ReadingsRepository receives it.
     */
    val schedulerFactoryProvider: dagger.internal.Provider<ResultListener> = com.bravemex.core.graphics.d_2.c(this, 50)
    
    val measurementDaoProvider: dagger.internal.Provider<ReadingBatchDao> = com.bravemex.core.graphics.d_2.c(this, 51)
    
    val calendarProvider: dagger.internal.Provider<Calendar> = com.bravemex.core.graphics.d_2.c(this, 52)
    
    val alarmManagerProvider: dagger.internal.Provider<AlarmManager> = com.bravemex.core.graphics.d_2.c(this, 53)
    
    /**
     * Id 54 is a CoroutineScope on Dispatchers.IO, passed to RemindersScheduler.
     */
    val workManagerProvider: dagger.internal.Provider<CoroutineScope> = com.bravemex.core.graphics.d_2.c(this, 54)
    
    /**
     * Id 55, a ReadingQueryDao. Branch 62 and the deviceApiProvider alias both use it.
     */
    val reminderDaoProvider: dagger.internal.Provider<ReadingQueryDao> = com.bravemex.core.graphics.d_2.c(this, 55)
    
    /**
     * Id 56 creates ChatTokenApi from the default Retrofit. buildStreamChatRepository wraps it for
     * StreamChatHelper (57).
     */
    val reminderApiProvider: dagger.internal.Provider<ChatTokenApi> = com.bravemex.core.graphics.d_2.c(this, 56)
    
    val notificationChannelProvider: dagger.internal.Provider<ChatChannelTitleResolver> = com.bravemex.core.graphics.d_2.c(this, 58)
    
    val notificationServiceProvider: dagger.internal.Provider<StreamChatHelper> = com.bravemex.core.graphics.d_2.c(this, 57)
    
    @JvmField val featureFlagsProvider: dagger.internal.Provider<DashboardRefreshManager> = com.bravemex.core.graphics.d_2.c(this, 59)
    
    val profileDaoProvider: dagger.internal.Provider<ReadingFlowProvider> = com.bravemex.core.graphics.d_2.c(this, 60)
    
    val weightApiProvider: dagger.internal.Provider<ShopifyApi> = com.bravemex.core.graphics.d_2.c(this, 61)
    
    /**
     * Id 63 builds the meter connector. DeviceConnector (62) combines it with a DeviceRepository,
     * imported as ReadingTypeProvider, and the BraveMex manager.
     */
    val connectorProvider: dagger.internal.Provider<MeterStorage> = com.bravemex.core.graphics.d_2.c(this, 63)
    
    val deviceConnectorProvider: dagger.internal.Provider<DeviceConnector> = com.bravemex.core.graphics.d_2.c(this, 62)
    
    val sessionStoreProvider: dagger.internal.Provider<SharedPreferencesHolder> = com.bravemex.core.graphics.d_2.c(this, 64)
    
    /**
     * Ids 65 to 69 feed BrameDorRepository: its own Retrofit (66), the insert DAO (67),
     * BrameDorClient (68) and a BraveMexExceptionListener (69).
     */
    val sessionApiProvider: dagger.internal.Provider<BrameDorApi> = com.bravemex.core.graphics.d_2.c(this, 66)
    
    val sessionLocalProvider: dagger.internal.Provider<ReadingInsertDao> = com.bravemex.core.graphics.d_2.c(this, 67)
    
    val sessionRepositoryProvider: dagger.internal.Provider<BrameDorClient> = com.bravemex.core.graphics.d_2.c(this, 68)
    
    val sessionHelperProvider: dagger.internal.Provider<ErrorListener> = com.bravemex.core.graphics.d_2.c(this, 69)
    
    val sessionManagerProvider: dagger.internal.Provider<BrameDorRepository> = com.bravemex.core.graphics.d_2.c(this, 65)
    
    val coachApiProvider: dagger.internal.Provider<RegionsApi> = com.bravemex.core.graphics.d_2.c(this, 70)
    
    val telephonyManagerProvider: dagger.internal.Provider<TelephonyManager> = com.bravemex.core.graphics.d_2.c(this, 71)
    
    val connectivityManagerProvider: dagger.internal.Provider<ConnectivityManager> = com.bravemex.core.graphics.d_2.c(this, 72)
    
    /**
     * Id 73: RangesRepository gets RangesApi from the default Retrofit (74), the RangeDao (75),
     * DimensionUnits, a SummaryEntityMapper and the preferences.
     */
    val profileApiProvider: dagger.internal.Provider<RangesApi> = com.bravemex.core.graphics.d_2.c(this, 74)
    
    val goalDaoProvider: dagger.internal.Provider<RangeDao> = com.bravemex.core.graphics.d_2.c(this, 75)
    
    val goalRepositoryProvider: dagger.internal.Provider<RangesRepository> = com.bravemex.core.graphics.d_2.c(this, 73)
    
    val authApiProvider: dagger.internal.Provider<ScopesApi> = com.bravemex.core.graphics.d_2.c(this, 76)
    
    val clockSourceProvider: dagger.internal.Provider<DeviceListHolder> = com.bravemex.core.graphics.d_2.c(this, 77)

    // The names the view model, fragment and service components use for bindings built above.

    val readingFlowProvider: dagger.internal.Provider<ReadingFlowProvider> = profileDaoProvider

    /**
     * These aliases copy field values, so each must stay below the field it copies. Declared above
     * it, an alias would be initialized while the source field is still null.
     */
    val resultListenerProvider: dagger.internal.Provider<ResultListener> = schedulerFactoryProvider

    val streamChatHelperProvider: dagger.internal.Provider<StreamChatHelper> = notificationServiceProvider

    val fetchRangesUseCaseProvider: dagger.internal.Provider<PracticesRepository> = syncServiceProvider

    @JvmField val deviceApiProvider: dagger.internal.Provider<ReadingQueryDao> = reminderDaoProvider

    /**
     * Holds the encrypted SharedPreferences of id 16.
     */
    @JvmField val deviceDaoProvider: dagger.internal.Provider<SharedPreferences> = preferencesProvider
    
    /**
     * Returns a new DistanceComparator bound to this component on each call.
     */
    override fun retainedComponentBuilder(): DistanceComparator {
        return DistanceComparator(self)
    }
    
    /**
     * Each injected receiver gets a new NotificationHelper. The helper holds its own
     * RemindersScheduler and two separate CustomRemindersRepository instances, one passed directly
     * and one inside the scheduler.
     */
    override fun inject(receiver: NotificationAlarmReceiver) {
        receiver.notificationsManager = createReminderNotifier()
    }
    
    /**
     * An empty set: no value is bound for the fragment getContext flag.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return Collections.emptySet()
    }
    
    /**
     * Resolving the tracker also resolves the Firebase analytics and BraveMex manager providers
     * (branches 3 and 4), which branch 2 needs.
     */
    override fun inject(app: App) {
        // stateProvider (0) is a new ComponentHolder with no inputs. stateObserverProvider (1)
        // comes from CoreModule with owner.
        app.debugMetricsHelper = stateProvider.get()
        app.applicationStateObserver = stateObserverProvider.get()
        app.analyticsTracker = trackerProvider.get()
    }
    
    /**
     * Returns a new SecondSubcomponent over this component on each call.
     */
    override fun serviceComponentBuilder(): SecondSubcomponent {
        return SecondSubcomponent(self)
    }
    
    /**
     * Pairs the ReadingBatchDao of id 51 with a fresh ReminderMapper. createReminderNotifier
     * reaches it twice, directly and through createAlarmScheduler.
     */
    fun createDateHelper(): CustomRemindersRepository {
        return CustomRemindersRepository(measurementDaoProvider.get(), ReminderMapper())
    }
    
    fun createReminderNotifier(): NotificationHelper {
        // provideContext(appModule) yields the same application context that contextProvider (6)
        // returns, since branch 6 makes this same call.
        return NotificationHelper(
            ApplicationContextModule_ProvideContextFactory.provideContext(appModule),
            notificationManagerProvider.get(),
            createAlarmScheduler(),
            createDateHelper(),
            trackerProvider.get(),
        )
    }
    
    /**
     * Builds a fresh ReadingsRepository with new mapper objects on each call, creating
     * ValueFormatter three times. Here NetworkReadingMapper is app.mapper.ChartDataMapper and
     * takes the user details, a UnitConverter and the settings acquirer of id 49.
     */
    fun createStatsCalculator(): ReadingsRepository {
        return ReadingsRepository(
            remoteServiceProvider.get(),
            syncRepositoryProvider.get(),
            ReadingModelMapper(),
            ReadingEntityMapper(UnitConverter(), ValueFormatter()),
            ReadingDtoMapper(ValueFormatter()),
            ReadingMapper(),
            ReadingPairMerger(ReadingModelMapper()),
            configDaoProvider.get(),
            ReadingOriginEntityMapper(),
            settingsProvider.get(),
            NetworkReadingMapper(settingsProvider.get(), UnitConverter(), clockProvider.get()),
            ReadingListMapper(ReadingDtoMapper(ValueFormatter())),
            schedulerFactoryProvider.get(),
        )
    }
    
    /**
     * Builds a new RegionProvider on each call. Ids 15, 29, 49 and 57 and createUserRepository
     * each build their own, so none of them share a RegionProvider instance.
     */
    fun buildRegionProvider(): RegionProvider {
        return RegionProvider(contextProvider.get(), preferencesProvider.get(), createSyncRunner())
    }
    
    /**
     * Combines a new ReadingsRepository, reminder store, reminder preferences, the calendar of 52,
     * an AlarmManager-based scheduler and the IO scope of 54.
     */
    fun createAlarmScheduler(): RemindersScheduler {
        return RemindersScheduler(
            createStatsCalculator(),
            createDateHelper(),
            ReminderPreferences(preferencesProvider.get()),
            CalendarHolder(calendarProvider.get()),
            ReminderAlarmScheduler(
                ApplicationContextModule_ProvideContextFactory.provideContext(appModule),
                alarmManagerProvider.get()
            ),
            workManagerProvider.get(),
        )
    }
    
    /**
     * The region provider, as the view model and fragment components name it.
     */
    fun createUserRepository(): RegionProvider = buildRegionProvider()

    /**
     * Wraps the ReadingRepository of id 18 and a new FontLoader. Because the URL acquirer (15)
     * goes through this, resolving any network client constructs the database.
     */
    fun createSyncRunner(): SelectedRegionsRepository {
        return SelectedRegionsRepository(daoProvider.get(), FontLoader())
    }
    
    // Builds the binding identified by providerId.
    @Suppress("UNCHECKED_CAST")
    class ServiceProvider<T>(
        val component: AppComponent,
        val providerId: Int
    ) : dagger.internal.Provider<T> {
        
        /**
         * Switches on providerId and casts the result to T unchecked. A field whose declared type
         * does not match its id fails with ClassCastException where the value is used, not here.
         * Ids 0 through 77 each have a branch, and any other id throws AssertionError.
         */
        override fun get(): T {
            return when (providerId) {
                0 -> {
                    ComponentHolder()
                }
                1 -> {
                    CoreModule.provideStateObserver(component.owner)
                }
                2 -> {
                    AnalyticsModule.provideAnalyticsTracker(
                        component.analyticsProvider.get(),
                        component.braveMexProvider.get()
                    )
                }
                3 -> {
                    // FirebaseAnalytics and the BraveMex manager (4) are both built from the
                    // Application that the Hilt module holds.
                    FirebaseModule.provideFirebaseAnalytics(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule))
                }
                4 -> {
                    ServiceModule.provideBraveMexManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule))
                }
                5 -> {
                    // Uses owner together with the application context from branch 6.
                    ContextModule.provideNotificationManager(
                        component.owner,
                        component.contextProvider.get()
                    )
                }
                6 -> {
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
                }
                7 -> {
                    // ServiceModule builds ReadingsApi from the default Retrofit of branch 8.
                    ServiceModule.provideApiService(
                        component.networkModule,
                        component.defaultRetrofitProvider.get()
                    )
                }
                8 -> {
                    // fetchBaseUrl blocks until the URL acquirer answers. The base URL is read
                    // once, when this Retrofit is built.
                    RetrofitProvider.buildRetrofit(
                        component.networkModule,
                        component.retrofitBuilderProvider.get(),
                        component.plainOkHttpProvider.get(),
                        fetchBaseUrl(component),
                    )
                }
                9 -> {
                    // The builder carries the converter factory of branch 10. Branches 8, 24 and
                    // 46 each set their own client and base URL on the builder they receive.
                    RetrofitBuilderFactory.createRetrofitBuilder(
                        component.networkModule,
                        component.converterFactoryProvider.get()
                    )
                }
                10 -> {
                    ConverterFactoryProvider.create(component.networkModule)
                }
                11 -> {
                    // The authenticator and AuthInterceptor are set on the builder from 12 before
                    // build. OkHttp runs application interceptors in the order added, so
                    // AuthInterceptor runs after any added by createOkHttpBuilder.
                    val builder = component.okHttpBuilderProvider.get()
                    val authenticator = component.authenticatorProvider.get()
                    val authInterceptor = component.authInterceptorProvider.get()
                    builder.authenticator(authenticator)
                    builder.addInterceptor(authInterceptor)
                    builder.build()
                }
                12 -> {
                    // Receives the logging (13), host-changing (14) and BraveMex (21) interceptors
                    // plus the feature flags (20) that decide about recording.
                    HttpClientBuilder.createOkHttpBuilder(
                        component.networkModule,
                        component.loggingInterceptorProvider.get(),
                        component.headerInterceptorProvider.get(),
                        component.braveMexStatusProvider.get(),
                        component.braveMexInterceptorProvider.get()
                    )
                }
                13 -> {
                    HttpLoggingInterceptor().apply {
                        // BASIC logs only the request and response lines with sizes and timing,
                        // not headers or bodies.
                        level = HttpLoggingInterceptor.Level.BASIC
                    }
                }
                14 -> {
                    // Reads its host through the URL acquirer of 15, and so through the region
                    // provider.
                    HostChangingInterceptor(component.urlAcquirerProvider.get())
                }
                15 -> {
                    UrlAcquirerImpl(component.buildRegionProvider())
                }
                16 -> {
                    // The second argument is the preferences file name. Changing it opens a new,
                    // empty file, which also drops the stored passphrase that branch 19 needs to
                    // open the existing database.
                    EncryptedSharedPreferences.create(
                        component.contextProvider.get(),
                        "keto-mojo-mmh-master-key-alias",
                        component.masterKeyProvider.get(),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                    )
                }
                17 -> {
                    // Builds the MasterKey from storageModule and the context. Branch 16 encrypts
                    // both the keys and the values of the preferences with this key.
                    ContextModule.provideMasterKey(
                        component.storageModule,
                        component.contextProvider.get()
                    )
                }
                18 -> {
                    // Returns the ReadingRepository that createSyncRunner hands to
                    // SelectedRegionsRepository.
                    component.databaseProvider.get().readingRepository()
                }
                19 -> {
                    val context = component.contextProvider.get()
                    val prefs = component.preferencesProvider.get()
                    // The database passphrase is generated once and kept in the encrypted preferences.
                    var password = prefs.getString("keto-mojo-mmh-password-alias", null)
                    if (password == null) {
                        // 26 + 26 + 10 = 62 symbols, drawn 30 times from SecureRandom, gives 62^30
                        // combinations, about 178 bits.
                        val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                        val random = SecureRandom().asKotlinRandom()
                        password = (1..30).map {
                            chars.random(random)
                        }.joinToString("")
                        val editor = prefs.edit()
                        editor.putString("keto-mojo-mmh-password-alias", password)
                        // apply writes to disk in the background, but a later getString in this
                        // process sees the new value at once.
                        editor.apply()
                    }
                    // Converts the characters into the byte passphrase that SupportFactory hands
                    // to SQLCipher when Room opens the file.
                    val passphrase: ByteArray = SQLiteDatabase.getBytes(password.toCharArray())
                    val factory = SupportFactory(passphrase)
                    
                    // The file name and the passphrase together decide which database is opened,
                    // so renaming the file starts an empty database. Only
                    // ReadingMigrations.MIGRATION_17_18 is registered here, so a schema version change
                    // without a matching migration makes Room fail when it opens the database.
                    Room.databaseBuilder(context, Database::class.java, "keto-mojo-mmh.db")
                        .addMigrations(ReadingMigrations.MIGRATION_17_18)
                        .openHelperFactory(factory)
                        .build()
                }
                20 -> {
                    // Takes the BraveMex manager from branch 4, so building the feature flags also
                    // builds that manager.
                    RemoteFeatureFlags(component.braveMexProvider.get())
                }
                21 -> {
                    // Gets the feature flags of 20, the same type branch 66 checks directly.
                    BraveMexInterceptor(component.braveMexStatusProvider.get())
                }
                22 -> {
                    OAuthRepository(
                        component.oAuthApiProvider.get(),
                        component.tokenManagerProvider.get(),
                        component.authorizerProvider.get(),
                        component.oAuthScopesProvider.get()
                    )
                }
                23 -> {
                    // The OAuth API uses the auth Retrofit of 24, whose client has no
                    // authenticator.
                    component.retrofitProvider.get()
                        .create(OAuthApi::class.java)
                }
                24 -> {
                    // The auth URL gets '/' appended because Retrofit requires a base URL path
                    // ending in '/'. A URL that already ends in '/' gets a second one.
                    val builder = component.retrofitBuilderProvider.get()
                    val client = component.okHttpClientProvider.get()
                    val url = fetchAuthUrl(component)
                    builder.client(client)
                    builder.baseUrl("$url/")
                    builder.build()
                }
                // Client for the token and region endpoints (branches 23, 70) and for
                // BrameDorClient (branch 68). It is the shared builder plus SyncHeadersInterceptor,
                // with no authenticator and no AuthInterceptor.
                25 -> {
                    component.okHttpBuilderProvider.get().apply {
                        // addInterceptor appends SyncHeadersInterceptor after the interceptors the
                        // builder from 12 already has.
                        addInterceptor(component.regionRequestInterceptorProvider.get())
                    }.build()
                }
                26 -> {
                    SyncHeadersInterceptor()
                }
                27 -> {
                    // Each call makes a new AuthStateManager through buildAuthStateManager.
                    AuthTokenProvider(
                        buildAuthStateManager(component)
                    )
                }
                28 -> {
                    // ignoreUnknownKeys lets AuthStateManager decode JSON with extra fields
                    // instead of throwing SerializationException.
                    Json { ignoreUnknownKeys = true }
                }
                29 -> {
                    RegionIdTokenProvider(
                        component.buildRegionProvider()
                    )
                }
                30 -> {
                    // Reads stored scopes from the encrypted preferences of 16.
                    PreferencesScopesAcquirer(
                        component.preferencesProvider.get()
                    )
                }
                31 -> {
                    // Has no inputs. Both 22 and 32 read it through authorizerProvider.
                    Authorizer()
                }
                32 -> {
                    // Gets the authorizer of 31 and the token provider of 27.
                    AuthInterceptor(
                        component.authorizerProvider.get(),
                        component.tokenManagerProvider.get()
                    )
                }
                33 -> {
                    // The two query builders share the date, order, CommonHelper, tag, meter and
                    // visibility formatters. They differ in the reading-type formatter (37 versus
                    // 41), and only ReadingDataSourceImplHelper gets the sample-type formatter
                    // (40). Each builder gets its own new DateClauseFormatter,
                    // OrderClauseFormatter, CommonHelper and MeterClauseFormatter.
                    ReadingDataSourceImpl(
                        component.readingDaoProvider.get(),
                        component.gkiReadingDaoProvider.get(),
                        ReadingDataSourceImplHelper(
                            DateClauseFormatter(),
                            OrderClauseFormatter(),
                            CommonHelper(),
                            component.stringListProvider.get(),
                            component.readingTypesFormatterProvider.get(),
                            MeterClauseFormatter(component.dataSourceProvider.get()),
                            component.itemProvider.get(),
                            component.summaryProvider.get()
                        ),
                        ReadingQuery(
                            DateClauseFormatter(),
                            OrderClauseFormatter(),
                            CommonHelper(),
                            component.stringListProvider.get(),
                            component.altDataListProvider.get(),
                            MeterClauseFormatter(component.dataSourceProvider.get()),
                            component.itemProvider.get()
                        ),
                        ReadingQueryMatcher(ReadingSorter(ReadingComparator()), ReadingFilter()),
                        component.databaseProvider.get()
                    )
                }
                34 -> {
                    component.databaseProvider.get().readingDao()
                }
                35 -> {
                    component.databaseProvider.get().readingDeleter()
                }
                36 -> {
                    // Under the import aliases, StringListFormatter is TagsFormatter and
                    // VisibilityFormatter (39) is PassThroughFormatter.
                    StringListFormatter()
                }
                37 -> {
                    ReadingTypeFormatter()
                }
                38 -> {
                    MeterNameResolver()
                }
                39 -> {
                    VisibilityFormatter()
                }
                40 -> {
                    SampleTypeFormatter()
                }
                41 -> {
                    GkiReadingTypeFormatter()
                }
                42 -> {
                    component.databaseProvider.get().readingStore()
                }
                43 -> {
                    // Reaches two Retrofits: the cloud one through 44 and 45, and the default one
                    // through 47 and 48.
                    UserDetailsRepository(
                        component.preferencesProvider.get(),
                        component.tokenRepositoryProvider.get(),
                        component.syncServiceProvider.get()
                    )
                }
                44 -> {
                    // Wraps the UserApi of 45.
                    UserApiBuffered(
                        component.tokenApiProvider.get()
                    )
                }
                45 -> {
                    // Created from the cloud Retrofit of 46.
                    component.secondaryRetrofitProvider.get()
                        .create(UserApi::class.java)
                }
                // Unlike branches 24 and 66, no '/' is appended here. fetchCloudApiUrl must
                // therefore already return a URL ending in '/', or baseUrl throws
                // IllegalArgumentException. This Retrofit uses the authenticated client from
                // branch 11.
                46 -> {
                    val builder = component.retrofitBuilderProvider.get()
                    val client = component.plainOkHttpProvider.get()
                    val url = fetchCloudApiUrl(component)
                    builder.client(client)
                    builder.baseUrl(url)
                    builder.build()
                }
                47 -> {
                    // Takes the PracticeApi of 48, which comes from the default Retrofit.
                    PracticesRepository(
                        component.syncApiProvider.get()
                    )
                }
                48 -> {
                    component.defaultRetrofitProvider.get()
                        .create(PracticeApi::class.java)
                }
                49 -> {
                    TimeFilterMapper(
                        component.buildRegionProvider()
                    )
                }
                50 -> {
                    // Starts with an empty ArrayList of listeners.
                    ListenerList().apply {
                        listeners = ArrayList()
                    }
                }
                51 -> {
                    component.databaseProvider.get().readingBatchDao()
                }
                52 -> {
                    // Returns a calendar set to the current time in the default time zone and
                    // locale.
                    Calendar.getInstance()
                }
                53 -> {
                    // The cast is to a non-null type, so a null system service would throw here.
                    component.contextProvider.get().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                }
                54 -> {
                    // The CoroutineScope factory adds a plain Job, so one failing child coroutine
                    // cancels the scope and its other children.
                    CoroutineScope(Dispatchers.IO)
                }
                55 -> {
                    component.databaseProvider.get().readingQueryDao()
                }
                56 -> {
                    component.defaultRetrofitProvider.get()
                        .create(ChatTokenApi::class.java)
                }
                57 -> {
                    // Gets a new StreamChatRepository, a StreamChatApiKeyAcquirer over a new
                    // RegionProvider, the BraveMex manager and the channel-title resolver of 58.
                    StreamChatHelper(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule),
                        buildStreamChatRepository(component),
                        StreamChatApiKeyAcquirer(component.buildRegionProvider()),
                        component.braveMexProvider.get(),
                        component.notificationChannelProvider.get()
                    )
                }
                58 -> {
                    // Resolves titles with the PracticesRepository of 47 and the application
                    // context.
                    ChatChannelTitleResolver(
                        component.syncServiceProvider.get(),
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
                    )
                }
                59 -> {
                    DashboardRefreshManager()
                }
                60 -> {
                    // Another accessor on the database of 19. readingFlowProvider aliases this
                    // field.
                    component.databaseProvider.get().readingFlowProvider()
                }
                61 -> {
                    // Created from the cloud Retrofit of 46.
                    component.secondaryRetrofitProvider.get()
                        .create(ShopifyApi::class.java)
                }
                62 -> {
                    // The ReadingTypeProvider here is app.repository.DeviceRepository, built from
                    // the ReadingQueryDao of 55, a new ReadingMapper and the preferences.
                    DeviceConnector(
                        component.connectorProvider.get(),
                        ReadingTypeProvider(
                            component.reminderDaoProvider.get(),
                            ReadingMapper(),
                            component.preferencesProvider.get()
                        ),
                        component.braveMexProvider.get(),
                    )
                }
                63 -> {
                    val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
                    val applicationContext = context.applicationContext
                    // The application context is used so that the BLE client, scanner and pairing
                    // store do not keep a shorter-lived context alive.
                    // The setting (system property) "mmh.meter.standin" names a file of stand-in
                    // meters to sync with instead of the Bluetooth radio.
                    val bleClient = System.getProperty(STANDIN_METER_SETTING)?.let { StandInBleClient(StandInMeter.load(File(it))) }
                        ?: RxBleClient.create(applicationContext)
                    MeterConnector(
                        MeterScanner(bleClient, BluetoothStateChecker(applicationContext)),
                        MeterPairingStore(applicationContext)
                    )
                }
                64 -> {
                    // Wraps the encrypted preferences of 16.
                    SharedPreferencesHolder(component.preferencesProvider.get())
                }
                65 -> {
                    // Its five inputs come from ids 66, 67, 16, 68 and 69.
                    BrameDorRepository(
                        component.sessionApiProvider.get(),
                        component.sessionLocalProvider.get(),
                        component.preferencesProvider.get(),
                        component.sessionRepositoryProvider.get(),
                        component.sessionHelperProvider.get()
                    )
                }
                66 -> {
                    // Builds its own OkHttpClient from a new OkHttpClient.Builder, so nothing set
                    // on the shared builder of 12 applies here. This client gets the logging
                    // interceptor and, when recording is allowed at build time, the BraveMex
                    // interceptor.
                    val loggingInterceptor = component.loggingInterceptorProvider.get()
                    val status = component.braveMexStatusProvider.get()
                    val braveMexInterceptor = component.braveMexInterceptorProvider.get()
                    val converterFactory = component.converterFactoryProvider.get()
                    val url = fetchAuthUrl(component)
                    val builder = OkHttpClient.Builder().apply {
                        // Connect and read timeouts are 2 minutes each. Write and call timeouts
                        // keep OkHttp's defaults.
                        connectTimeout(2, TimeUnit.MINUTES)
                        readTimeout(2, TimeUnit.MINUTES)
                        addInterceptor(loggingInterceptor)
                        if (status.isRecordingAllowed()) {
                            // As a network interceptor it sees each request as actually sent,
                            // including redirects and retries. isRecordingAllowed is read once, so
                            // a later change does not add or remove it on this client.
                            networkInterceptors().add(braveMexInterceptor)
                        }
                    }.build()
                    // Uses a new Retrofit.Builder with only the converter factory of 10, this
                    // client and the auth URL with '/' appended.
                    Retrofit.Builder().apply {
                        addConverterFactory(converterFactory)
                        client(builder)
                        baseUrl("$url/")
                    }.build()
                        .create(BrameDorApi::class.java)
                }
                67 -> {
                    // Another accessor on the database of 19, used by BrameDorRepository.
                    component.databaseProvider.get().readingInsertDao()
                }
                // BrameDorClient uses the unauthenticated client from branch 25 with the cloud API
                // URL, which fetchCloudApiUrl also blocks to obtain.
                68 -> {
                    BrameDorClient(
                        component.okHttpClientProvider.get(),
                        fetchCloudApiUrl(component),
                    )
                }
                69 -> {
                    // Reports errors through the BraveMex manager of 4.
                    BraveMexExceptionListener(
                        component.braveMexProvider.get()
                    )
                }
                70 -> {
                    // Created from the auth Retrofit of 24.
                    component.retrofitProvider.get()
                        .create(RegionsApi::class.java)
                }
                71 -> {
                    // The non-null cast throws if the telephony service is absent.
                    component.contextProvider.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                }
                72 -> {
                    component.contextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                }
                73 -> {
                    // Besides the preferences, it gets the RangesApi of 74, the RangeDao of 75 and
                    // new DimensionUnits and SummaryEntityMapper objects.
                    RangesRepository(
                        component.profileApiProvider.get(),
                        component.goalDaoProvider.get(),
                        DimensionUnits(),
                        SummaryEntityMapper(),
                        component.preferencesProvider.get()
                    )
                }
                74 -> {
                    // Created from the default Retrofit of 8.
                    component.defaultRetrofitProvider.get()
                        .create(RangesApi::class.java)
                }
                75 -> {
                    component.databaseProvider.get().rangeDao()
                }
                76 -> {
                    // Created from the default Retrofit of 8.
                    component.defaultRetrofitProvider.get()
                        .create(ScopesApi::class.java)
                }
                77 -> {
                    // Has no inputs. clockSourceProvider is typed to this DeviceListHolder.
                    DeviceListHolder()
                }
                else -> throw AssertionError(providerId)
            } as T
        }
    }
    
    companion object {
        /**
         * Read with System.getProperty in branch 63. When it is unset, RxBleClient.create builds
         * the real client.
         */
        const val STANDIN_METER_SETTING = "mmh.meter.standin"

        /**
         * runBlocking blocks whichever thread first resolves a provider that needs this URL until
         * obtainMyMojoHealthApiUrl returns. An exception it throws propagates out of that
         * provider's get.
         */
        @JvmStatic
        fun fetchCloudApiUrl(component: AppComponent): String {
            val urlAcquirer = component.urlAcquirerProvider.get()
            return runBlocking {
                urlAcquirer.obtainMyMojoHealthApiUrl()
            }
        }
        
        /**
         * Makes the same call as fetchCloudApiUrl. This one serves the default Retrofit (8), while
         * fetchCloudApiUrl serves 46 and 68.
         */
        @JvmStatic
        fun fetchBaseUrl(component: AppComponent): String {
            val urlAcquirer = component.urlAcquirerProvider.get()
            return runBlocking {
                urlAcquirer.obtainMyMojoHealthApiUrl()
            }
        }
        
        /**
         * Blocks in the same way for the auth URL, used by branches 24 and 66.
         */
        @JvmStatic
        fun fetchAuthUrl(component: AppComponent): String {
            val urlAcquirer = component.urlAcquirerProvider.get()
            return runBlocking {
                urlAcquirer.obtainAuthApiUrl()
            }
        }
        
        /**
         * Builds a new AuthStateManager on each call from the preferences, Json (28), OAuthApi
         * (23), id-token provider (29) and scopes (30).
         */
        @JvmStatic
        fun buildAuthStateManager(component: AppComponent): AuthStateManager {
            return AuthStateManager(
                component.preferencesProvider.get(),
                component.localRepoProvider.get(),
                component.oAuthApiProvider.get(),
                component.syncProvider.get(),
                component.oAuthScopesProvider.get(),
            )
        }
        
        /**
         * Returns the same result as buildAuthStateManager.
         */
        @JvmStatic
        fun newSyncWorker(component: AppComponent): AuthStateManager = buildAuthStateManager(component)

        /**
         * Returns the same result as buildStreamChatRepository.
         */
        @JvmStatic
        fun newNotificationHelper(component: AppComponent): StreamChatRepository = buildStreamChatRepository(component)

        /**
         * chat.ChatTokenMapper is written fully qualified. It comes from a different package than
         * mapper.ChatTokenMapper, which the imports rename CommonHelper.
         */
        @JvmStatic
        fun buildStreamChatRepository(component: AppComponent): StreamChatRepository {
            return StreamChatRepository(
                component.reminderApiProvider.get(),
                chat.ChatTokenMapper(),
                component.preferencesProvider.get()
            )
        }
    }
}
