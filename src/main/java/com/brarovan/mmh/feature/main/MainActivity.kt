package com.brarovan.mmh.feature.main

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsTracker
import app.bridge.SwitchDelegate
import app.clicks.SectionClickHandler
import app.filters.applyType
import app.hilt.SessionExpiryManager
import app.main.state.DisableRemindersAction
import app.main.state.EnableRemindersPromptAction
import app.main.state.FabClickListener
import app.main.state.MainFragmentIds
import app.main.state.OpenChatAction
import app.main.state.TopBarClickListener
import app.main.state.chartFiltersComposable
import app.main.state.fetchAppAndUserSettingsIfNeeded
import app.nav.NavItemSelectedListener
import app.notifications.NotificationHelper
import app.notifications.NotificationPermissionPrompter
import c9.ReviewCallback
import com.google.android.play.core.review.ReviewManagerFactory
import app.readings.model.FilterState
import app.repository.UserDetailsRepository
import app.sync.callbacks.SyncActivityLauncher
import app.ui.actions.SyncIconLoader
import app.ui.actions.ViewClickDispatcher
import app.binding2.ChartFilterFabBinding
import com.brarovan.mmh.common.ApplicationStateObserver
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.notificationsList.NotificationsListViewModel
import com.brarovan.mmh.feature.readings.ReadingsViewModel
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel
import com.brarovan.mmh.feature.supplies.SuppliesViewModel
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.ActivityMainBinding
import dialogs.DialogBuilder
import extensions.isOlderThanOneMinute
import javax.inject.Inject
import products.SupplyCategory
import supplies.setSuppliesTypeFilter
import kotlinx.coroutines.launch

// ComponentActivity's view model members under the R8 names that the by-viewModels lambdas of
// this package (ViewModelStoreGetter*, FactoryGetter*, ExtrasGetter*) call.
fun ComponentActivity.J(): ViewModelStore = viewModelStore

fun ComponentActivity.h(): ViewModelProvider.Factory = defaultViewModelProviderFactory

fun ComponentActivity.g(): CreationExtras = defaultViewModelCreationExtras

/**
 * The launcher activity that hosts every main screen: the nav host with the bottom navigation,
 * the top bar with the sync and settings buttons, the filter bars, the add-reading and chat
 * buttons, and the dialogs. ObserveDataCoroutine binds the views to the view models.
 */
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var applicationStateObserver: ApplicationStateObserver

    @Inject
    lateinit var sessionExpiryManager: SessionExpiryManager

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var syncActivityLauncher: SyncActivityLauncher

    @Inject
    lateinit var remindersPermissionsManager: NotificationPermissionPrompter

    @Inject
    lateinit var reminderNotifier: NotificationHelper

    @Inject
    lateinit var userDetailsRepo: UserDetailsRepository

    lateinit var binding: ActivityMainBinding

    lateinit var navController: NavController

    val viewModel: MainViewModel by activityViewModel(ViewModelStoreGetterY(this), FactoryGetterZ(this), ExtrasGetterX(this))

    val chartFiltersViewModel: Lazy<ChartFiltersViewModel> =
        activityViewModel(ViewModelStoreGetterA(this), FactoryGetterB(this), ExtrasGetterC(this))

    val readingsFiltersViewModel: ReadingsFiltersViewModel by
        activityViewModel(ViewModelStoreGetterD(this), FactoryGetterE(this), ExtrasGetterF(this))

    val readingsViewModel: Lazy<ReadingsViewModel> =
        activityViewModel(ViewModelStoreGetterG(this), FactoryGetterH(this), ExtrasGetterN(this))

    val suppliesViewModel: Lazy<SuppliesViewModel> =
        activityViewModel(ViewModelStoreGetterO(this), FactoryGetterP(this), ExtrasGetterQ(this))

    val chatViewModel: Lazy<ChatViewModel> =
        activityViewModel(ViewModelStoreGetterR(this), FactoryGetterS(this), ExtrasGetterT(this))

    val notificationsListViewModel: NotificationsListViewModel by
        activityViewModel(ViewModelStoreGetterU(this), FactoryGetterV(this), ExtrasGetterW(this))

    val syncAnimation = lazy(SyncIconLoader(this))

    val chatEnabledFlow get() = userDetailsRepo.chatEnabledFlow

    var readingsUiState: ReadingsViewModel.UiState? = null

    private var displayableCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

        // The bottom navigation's menu runs NavItemSelectedListener, which reaches this activity
        // through the selected-item listener.
        binding.bottomNavigation.setOnItemSelectedListener(SwitchDelegate(0, this))
        (binding.bottomNavigation.menu as MenuBuilder).setCallback(NavItemSelectedListener(binding.bottomNavigation))
        navController.addOnDestinationChangedListener { _, destination, _ ->
            showShellFor(destination.id)
        }

        binding.syncButton.setImageDrawable(syncAnimation.value)
        binding.syncButton.setOnClickListener(TopBarClickListener(this, 0))
        binding.settingsButton.setOnClickListener(TopBarClickListener(this, 1))
        binding.addReadingButton.setOnClickListener(FabClickListener(this, 0))
        binding.refreshDashboardBanner.setOnClickListener(FabClickListener(this, 1))
        binding.readingsFilterButton.setOnClickListener(SectionClickHandler(8, this))
        binding.chartFilterButton.setOnClickListener(ViewClickDispatcher(6, this))
        binding.chatFab.onClick = OpenChatAction(this)
        binding.chartDateRange.setContent(chartFiltersComposable(ChartFilterFabBinding(binding.chartFilterBar, binding.chartFilterButton)))
        binding.filterReadingGroup.setOnCheckedStateChangeListener { _, checked ->
            val type = when (checked.firstOrNull()) {
                R.id.filterReadingTypeGKI -> FilterState.FilterType.GKI
                R.id.filterReadingTypeGlucose -> FilterState.FilterType.GLUCOSE
                R.id.filterReadingTypeKetones -> FilterState.FilterType.KETONES
                else -> FilterState.FilterType.ALL
            }
            readingsFiltersViewModel.applyType(type)
        }
        binding.filterTypeGroup.setOnCheckedStateChangeListener { _, checked ->
            val category = when (checked.firstOrNull()) {
                R.id.filterTypeKits -> SupplyCategory.Kits
                R.id.filterTypeAccessories -> SupplyCategory.Accessories
                else -> SupplyCategory.Strips
            }
            setSuppliesTypeFilter(suppliesViewModel.value, category)
        }

        // Made before its observers start: building it runs the graph's blocking URL lookups, which
        // inside their coroutines would re-enter this lazy (a screen opened by a link builds it first).
        viewModel
        lifecycleScope.launch { ObserveDataCoroutine(this@MainActivity).invoke() }
        showDefaultRemindersPrompt()
    }

    /**
     * Asks once whether to turn on the weekly reminder to test; either answer marks the prompt as
     * shown.
     */
    private fun showDefaultRemindersPrompt() {
        val preferences = notificationsListViewModel.reminderPreferences.sharedPreferences
        if (preferences.getBoolean("default_reminders_prompt_was_shown", false)) return
        val dialog = DialogBuilder(this)
        dialog.message(R.string.default_reminders_prompt_text)
        dialog.positiveButton(R.string.default_reminders_prompt_enable, click = EnableRemindersPromptAction(this))
        dialog.negativeButton(R.string.not_now, click = DisableRemindersAction(this))
        dialog.show()
    }

    /**
     * The top bar and the bottom navigation show on the main destinations, each filter bar and the
     * add-reading button on its own tab.
     */
    private fun showShellFor(destinationId: Int) {
        val main = destinationId in MainFragmentIds.allFragmentIds
        binding.topBar.isVisible = main
        binding.bottomNavigation.isVisible = main
        binding.bottomNavigation.menu.findItem(destinationId)?.isChecked = true
        binding.readingsFilterBar.isVisible = destinationId == R.id.readingsFragment
        binding.filterReadingGroup.isVisible = destinationId == R.id.readingsFragment
        binding.addReadingButton.isVisible = destinationId == R.id.readingsFragment
        binding.chartFilterBar.isVisible = destinationId == R.id.chartFragment
        binding.filterTypeGroup.isVisible = destinationId == R.id.suppliesFragment
    }

    /**
     * The tracker that the click reports of this screen go to.
     */
    fun screenName(): AnalyticsTracker = analyticsTracker

    fun setDisplayableCount(count: Int) {
        displayableCount = count
    }

    /**
     * Shows how many readings the filters match, hidden while the list is empty.
     */
    fun updateReadingsLabel(listedCount: Int) {
        binding.readingsCountText.text = resources.getQuantityString(R.plurals.readings_count, displayableCount, displayableCount)
        binding.readingsCountText.isVisible = listedCount > 0
    }

    /**
     * A message with an OK button.
     */
    fun useDefaultAlertDialog(@StringRes message: Int) {
        val dialog = DialogBuilder(this)
        dialog.message(message)
        dialog.positiveButton(R.string.ok_button_text, click = DismissDialogAction(dialog))
        dialog.show()
    }

    /**
     * A message that asks the user to log in, with a button that opens the login screen.
     */
    fun showInfoPrompt(@StringRes message: Int) {
        val dialog = DialogBuilder(this)
        dialog.message(message)
        dialog.positiveButton(R.string.login_button_text) {
            it.dismiss()
            navController.navigate(R.id.loginFragment)
        }
        dialog.negativeButton(R.string.ok_button_text, click = DismissDialogAction(dialog))
        dialog.show()
    }

    /**
     * Runs once the sync buttons are free again: asks for the in-app review when it is due, and
     * refreshes the account settings and data when they were last fetched more than a minute ago
     * (or never). A meter state that the last sync left opens the trade-up screen.
     */
    fun onLoadingFinished() {
        askForReviewIfDue()
        if (viewModel.brameDorRepository.currentMeterState != null && navController.currentDestination?.id != R.id.brameDorFragment) {
            navController.navigate(R.id.brameDorFragment)
        }
        if (viewModel.lastSyncDate?.isOlderThanOneMinute() == false) return
        viewModel.lastSyncDate = java.util.Date()
        viewModel.viewModelScope.launch {
            runCatching { viewModel.fetchAppAndUserSettingsIfNeeded(this) }
        }
    }

    /**
     * After every [SYNCS_PER_REVIEW] successful cloud syncs, asks Google Play for its in-app review
     * (ReviewCallback shows it and records the attempt).
     */
    private fun askForReviewIfDue() {
        val syncs = viewModel.appReviewPromptHandler.prefs.getInt(MainViewModel.SYNCS_SINCE_REVIEW, 0)
        if (syncs < SYNCS_PER_REVIEW) return
        val reviewManager = ReviewManagerFactory.create(this)
        reviewManager.requestReviewFlow().addOnCompleteListener(ReviewCallback(this, reviewManager))
    }

    /**
     * Back to the readings list with an empty back stack and no sync marked as running.
     */
    fun reset() {
        viewModel.isSyncing = false
        navController.popBackStack(R.id.readingsFragment, false)
    }

    companion object {
        const val SYNCS_PER_REVIEW = 3
    }

    private inline fun <reified VM : ViewModel> activityViewModel(
        noinline store: () -> Any,
        noinline factory: () -> Any,
        noinline extras: () -> Any,
    ): Lazy<VM> = ViewModelLazy(
        VM::class,
        { store() as ViewModelStore },
        { factory() as ViewModelProvider.Factory },
        { extras() as CreationExtras },
    )
}
