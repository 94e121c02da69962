/*
 * Fills the injectable fields of the app's fragments, one method per fragment type. Each method
 * assigns fields from two sources: providers and factory methods on the app-wide component, and
 * providers or methods on the activity component this injector was built for. Some values are
 * constructed afresh on every call rather than read from a provider: the OAuth flow, the
 * date-range mapper and filter, the chart formatter and the diagnostics report. View-model
 * factories are not created here but come from the activity component.
 */
package app.di;

import android.content.Context;

import androidx.activity.e0_2;

import app.chart.data.ChartStrings;
import app.filters.DateRangeChipMapper;
import app.fragment.hilt.DiagnosticsReport;
import app.mapper.ReadingMapper;
import app.repository.DeviceRepository;

import auth2.OAuthFlow;

import com.brarovan.mmh.feature.charts.ChartValueFormatter;
import com.brarovan.mmh.feature.charts.ui.ChartFragment;
import com.brarovan.mmh.feature.chat.ui.ChatBottomSheetFragment;
import com.brarovan.mmh.feature.chat.ui.ChatChannelListFragment;
import com.brarovan.mmh.feature.chat.ui.ChatMessagingFragment;
import com.brarovan.mmh.feature.obroRix.ui.ObroRixFragment;
import com.brarovan.mmh.feature.customReminder.CustomReminderFragment;
import com.brarovan.mmh.feature.dashboard.DashboardFragment;
import com.brarovan.mmh.feature.data.MeterFragment;
import com.brarovan.mmh.feature.data.ReadingsDataFragment;
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment;
import com.brarovan.mmh.feature.notificationsList.NotificationsListFragment;
import com.brarovan.mmh.feature.jalnoRel.ui.JalnoRelFragment;
import com.brarovan.mmh.feature.readings.ReadingsFragment;
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersFragment;
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersFragment;
import com.brarovan.mmh.feature.session.LoginFragment;
import com.brarovan.mmh.feature.settings.ConfirmEmailFragment;
import com.brarovan.mmh.feature.settings.HelpCenterFragment;
import com.brarovan.mmh.feature.settings.SettingsFragment;
import com.brarovan.mmh.feature.settings.SyncYourDataFragment;
import com.brarovan.mmh.feature.supplies.ui.SuppliesFragment;
import com.brarovan.mmh.feature.bramedor.BrameDorFragment;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import daterange.DateRangeFilter;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentInjectorImpl extends FragmentComponentBase {
    /**
     * App-wide component. Every method here that takes a fragment sets its analyticsTracker from
     * this component's trackerProvider.
     */
    public final AppComponent singletonImpl;

    /**
     * Activity-level source for newViewModel(), permissionFlowProvider, interactorProvider, its
     * own app component and the internal view-model factory factory.
     */
    public final ActivityComponent activityImpl;

    public FragmentInjectorImpl(AppComponent singletonImpl, ActivityComponent activityImpl){
        this.activityImpl = activityImpl;
        this.singletonImpl = singletonImpl;
    }

    @Override
    public void prepare(){
        // Do nothing.
    }

    @Override
    public void injectMeterFragment(MeterFragment meterFragment){
        AppComponent componentImpl = this.singletonImpl;
        meterFragment.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void inject(LoginFragment loginFragment){
        AppComponent componentImpl = this.singletonImpl;
        // Each LoginFragment gets its own OAuthFlow, created here rather than read from a
        // provider, so this component keeps no reference to it.
        OAuthFlow oAuthFlow = new OAuthFlow(
            componentImpl.contextProvider.get(),
            AppComponent.newSyncWorker(componentImpl),
            componentImpl.syncProvider.get(),
            componentImpl.oAuthScopesProvider.get()
        );
        loginFragment.oAuthFlow = oAuthFlow;
        // urlAcquirerProvider also fills DashboardFragment.urlAcquirer and
        // SyncYourDataFragment.syncManager, so changing what it provides affects all three fields.
        loginFragment.appConfig = componentImpl.urlAcquirerProvider.get();
        loginFragment.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectBrameDorFragment(BrameDorFragment brameDorFragment){
        brameDorFragment.analyticsTracker = this.singletonImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectJalnoRelFragment(JalnoRelFragment rdf){
        AppComponent componentImpl = this.singletonImpl;
        // settingsProvider is also the source of ConfirmEmailFragment.sessionManager and of the
        // messaging service's userDetailsRepository in ServiceInjectorImpl.
        rdf.userDetailsRepository = componentImpl.settingsProvider.get();
        rdf.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectNotificationsListFragment(NotificationsListFragment nlf){
        AppComponent componentImpl = this.singletonImpl;
        // Read from the activity component, not the app-wide one; SettingsFragment.navigator is
        // filled the same way through newViewModel().
        nlf.remindersPermissionsManager = this.activityImpl.newViewModel();
        nlf.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectSuppliesFragment(SuppliesFragment suppliesFragment){
        suppliesFragment.analyticsTracker = this.singletonImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectChartFragment(ChartFragment cf){
        AppComponent componentImpl = this.singletonImpl;
        cf.analyticsTracker = componentImpl.trackerProvider.get();
        // The application context comes straight from the app module through Hilt's factory, not
        // from contextProvider, and ChartStrings and the formatter are new for each ChartFragment.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.appModule);
        e0_2.t(context);
        ChartStrings strings = new ChartStrings(context);
        cf.chartValueFormatter = new ChartValueFormatter(strings);
        return;
    }

    @Override
    public void injectBaseFragment(){
        return;
    }

    @Override
    public void inject(ChatBottomSheetFragment cbsf){
        AppComponent componentImpl = this.singletonImpl;
        cbsf.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectManualAddEditFragment(ManualAddEditFragment maef){
        AppComponent componentImpl = this.singletonImpl;
        maef.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectReadingsFragment(ReadingsFragment readingsF){
        AppComponent componentImpl = this.singletonImpl;
        // Comes from the activity component's permissionFlowProvider, so each ReadingsFragment
        // draws from the provider of the activity it belongs to.
        readingsF.dataStore = this.activityImpl.permissionFlowProvider.get();
        readingsF.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void inject(ChatMessagingFragment cmf){
        AppComponent componentImpl = this.singletonImpl;
        cmf.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectReadingsDataFragment(ReadingsDataFragment readingDataF){
        AppComponent componentImpl = this.singletonImpl;
        readingDataF.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void inject(ChatChannelListFragment cclf){
        AppComponent componentImpl = this.singletonImpl;
        cclf.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectCustomReminderFragment(CustomReminderFragment crf){
        AppComponent componentImpl = this.singletonImpl;
        crf.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectObroRixFragment(ObroRixFragment ctsf){
        AppComponent componentImpl = this.singletonImpl;
        ctsf.analyticsTracker = componentImpl.trackerProvider.get();
        // braveMexProvider also supplies DashboardFragment, HelpCenterFragment and the diagnostics
        // report built for the help center.
        ctsf.braveMexManager = componentImpl.braveMexProvider.get();
        return;
    }

    @Override
    public void injectReadingsFiltersFragment(ReadingsFiltersFragment readingsFF){
        AppComponent componentImpl = this.singletonImpl;
        // The mapper and filter are new per fragment; ChartFiltersFragment builds its own pair the
        // same way, so the two screens share neither object through this code.
        readingsFF.dateRangeChipMapper = new DateRangeChipMapper(componentImpl.contextProvider.get());
        readingsFF.dateRangeFilter = new DateRangeFilter();
        readingsFF.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void injectDashboardFragment(DashboardFragment dashboardF){
        AppComponent componentImpl = this.singletonImpl;
        // Dashboard mixes sources: newSyncWorker and createUserRepository are factory calls on the
        // app component, interactorProvider is read from the activity component, and the rest are
        // app-wide providers.
        dashboardF.sessionRepository = AppComponent.newSyncWorker(componentImpl);
        dashboardF.sessionExpiryManager = this.activityImpl.interactorProvider.get();
        dashboardF.urlAcquirer = componentImpl.urlAcquirerProvider.get();
        dashboardF.regionProvider = componentImpl.createUserRepository();
        dashboardF.analyticsTracker = componentImpl.trackerProvider.get();
        dashboardF.dashboardRefreshManager = componentImpl.featureFlagsProvider.get();
        dashboardF.braveMexManager = componentImpl.braveMexProvider.get();
        return;
    }

    @Override
    public void injectChartFiltersFragment(ChartFiltersFragment chartFF){
        AppComponent componentImpl = this.singletonImpl;
        chartFF.dateRangeChipMapper = new DateRangeChipMapper(componentImpl.contextProvider.get());
        chartFF.dateRangeFilter = new DateRangeFilter();
        chartFF.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void inject(ConfirmEmailFragment cef){
        AppComponent componentImpl = this.singletonImpl;
        cef.sessionManager = componentImpl.settingsProvider.get();
        cef.analyticsTracker = componentImpl.trackerProvider.get();
        return;
    }

    @Override
    public void inject(HelpCenterFragment hcf){
        AppComponent componentImpl = this.singletonImpl;
        hcf.analyticsTracker = componentImpl.trackerProvider.get();
        hcf.braveMexManager = componentImpl.braveMexProvider.get();
        // The device repository is built from the activity component's singleton.
        AppComponent activitySingleton = this.activityImpl.getAppComponent();
        // Each HelpCenterFragment gets a new DiagnosticsReport holding a new DeviceRepository and
        // ReadingMapper; the stats calculator, braveMex value and context come from this
        // injector's app-wide component.
        DiagnosticsReport diagnosticsReport = new DiagnosticsReport(
            componentImpl.createStatsCalculator(),
            new DeviceRepository(
                activitySingleton.deviceApiProvider.get(),
                new ReadingMapper(),
                activitySingleton.deviceDaoProvider.get()
            ),
            componentImpl.braveMexProvider.get(),
            componentImpl.contextProvider.get()
        );
        hcf.debugFileGenerator = diagnosticsReport;
        return;
    }

    @Override
    public void inject(SyncYourDataFragment syncDataF){
        AppComponent componentImpl = this.singletonImpl;
        syncDataF.analyticsTracker = componentImpl.trackerProvider.get();
        syncDataF.syncManager = componentImpl.urlAcquirerProvider.get();
        return;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(){
        // Delegates to the activity component, so fragments use the same internal view-model
        // factory setup as their activity.
        return this.activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void release(){
        // Do nothing.
    }

    /**
     * ChatLoaderFragment has no fields to inject.
     */
    @Override
    public void inject(){
        return;
    }

    @Override
    public void inject(SettingsFragment settingsFragment){
        AppComponent componentImpl = this.singletonImpl;
        settingsFragment.navigator = this.activityImpl.newViewModel();
        settingsFragment.analyticsTracker = componentImpl.trackerProvider.get();
    }

}
