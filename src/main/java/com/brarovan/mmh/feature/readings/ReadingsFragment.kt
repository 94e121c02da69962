/*
 * Hosts the readings screen: it inflates the fragment_readings layout into a ReadingsBinding,
 * checking each required child view by ID and failing with that view's resource name when one is
 * absent. Once the view exists, ReadingsBindingSetup configures the binding, and then six
 * observers are each launched in their own coroutine on the view's lifecycle scope, so they run
 * only while the view is at least started and stop with the view. Each observer receives the
 * fragment itself, whose public members are the state they can share: activity-scoped view models
 * shared with other fragments of the same activity, injected helpers, listAdapter and
 * viewModelFactory.
 */
package com.brarovan.mmh.feature.readings

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.BindingHelper
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.main.MainViewModel
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel
import com.brarovan.mmh.feature.settings.SettingsViewModel
import com.mymojohealth.app.R
import app.binding2.ReadingsBinding
import javax.inject.Inject
import readingsui.BaseFragment
import app.readings.EmptyStateObserver
import app.readings.GkiObserver
import app.readings.ReadingAdapter
import app.readings.ReadingsViewSetup as ReadingsBindingSetup
import app.readings.ReadingsObserveCoroutine
import app.readings.ReadingsSettingsObserver
import app.readings.RefreshStateObserver
import app.sync.callbacks.SyncActivityLauncher

class ReadingsFragment : BaseFragment() {

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

    /**
     * Nullable because it belongs to a single view instance; onDestroyView resets it to null.
     */
    var listAdapter: ReadingAdapter? = null

    /**
     * The last state other than Success that UiStateRenderer showed.
     */
    var viewModelFactory: ReadingsViewModel.UiState? = null

    /**
     * Field-injected; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataStore: SyncActivityLauncher

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Holds the Lazy itself rather than delegating with by, so callers must read .value; the first
     * read creates or fetches the view model from the activity's store. The settings, chat and
     * main properties below work the same way.
     */
    val readingsViewModel: Lazy<ReadingsViewModel> = activityViewModels()

    /**
     * Delegated with by, unlike its neighbours, so it reads as the view model directly.
     */
    val readingsFiltersViewModel: ReadingsFiltersViewModel by activityViewModels()

    val settingsViewModel: Lazy<SettingsViewModel> = activityViewModels()

    val chatViewModel: Lazy<ChatViewModel> = activityViewModels()

    val mainViewModel: Lazy<MainViewModel> = activityViewModels()

    /**
     * The binding of the view, typed; only between onCreateView and onDestroyView.
     */
    @get:JvmName("getReadingsBinding")
    val binding: ReadingsBinding
        get() = requireBinding() as ReadingsBinding

    /**
     * Checks every required child of the freshly inflated layout in order and builds the binding
     * only when all are found; the first missing one ends the run block early, leaving missingId
     * on that view's ID.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        // Inflated with no parent and not attached, so the root's layout params are not resolved
        // against a container here.
        val view = inflater.inflate(R.layout.fragment_readings, null, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.emptyStateConstraintLayout
        run {
            val emptyStateConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.emptyStateHeaderTv
            // Header, image and info views are only checked for presence; their results are not
            // passed to ReadingsBinding.
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.emptyStateImageView
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.emptyStateInfoTv
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.emptyStateSyncButton
            val emptyStateSyncButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.initialStateClearFiltersButton
            val initialStateClearFiltersButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.initialStateConstraintLayout
            val initialStateConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.initialStateHeaderTv
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.initialStateImageView
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.initialStateInfoTv
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.noVisibleReadingsStateConstraintLayout
            val noVisibleReadingsStateConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.noVisibleReadingsStateHeaderTv
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.noVisibleReadingsStateImageView
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.noVisibleReadingsStateInfoTv
            ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.noVisibleReadingsStateShowAllButton
            val noVisibleReadingsStateShowAllButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.progressIndicator
            val progressIndicator = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.swipeRefreshLayout
            val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId) ?: return@run
            // The cast requires the layout's root to be a ConstraintLayout, otherwise a
            // ClassCastException is thrown instead of the missing-view error.
            return ReadingsBinding(
                view as ConstraintLayout,
                emptyStateConstraintLayout,
                emptyStateSyncButton,
                initialStateClearFiltersButton,
                initialStateConstraintLayout,
                noVisibleReadingsStateConstraintLayout,
                noVisibleReadingsStateShowAllButton,
                progressIndicator,
                recyclerView,
                swipeRefreshLayout
            )
        }
        // Example: if emptyStateSyncButton is absent, missingId is still
        // R.id.emptyStateSyncButton, so the message ends with that view's full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, so returning to this screen from elsewhere is counted again.
        analyticsTracker.logScreen("Readings")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is destroyed, so the fragment no longer keeps the adapter built for
        // that view while it has none.
        listAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs synchronously before any observer is launched, so the views are set up before the
        // coroutines start, since those coroutines wait for the STARTED state.
        ReadingsBindingSetup(this)(binding)

        // Each observer has its own coroutine, so a long-running collection in one does not hold
        // up the others; launchWhenStarted pauses them below STARTED, and the view lifecycle scope
        // cancels them when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ReadingsObserveCoroutine.observe(this@ReadingsFragment) }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ReadingsSettingsObserver(this@ReadingsFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { GkiObserver(this@ReadingsFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ObserveUiStateAction(this@ReadingsFragment)() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { RefreshStateObserver(this@ReadingsFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { EmptyStateObserver(this@ReadingsFragment).observe() }
    }
}
