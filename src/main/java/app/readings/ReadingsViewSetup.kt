/*
 * Wires a readings binding to the fragment when invoked as a function of that binding. It builds a
 * ReadingAdapter whose callbacks open info pages and navigate to the manual add/edit screen or the
 * JalnoRel screen, passing the reading id and GKI flag. Other callbacks query the readings and
 * chat view models. It then attaches that adapter to the recycler view and stores it on the
 * fragment, where the settings and ratio type collectors refresh it. It also installs click
 * listeners on the empty-state, initial-state and no-visible-readings buttons and on
 * swipe-to-refresh.
 */
package app.readings

import app.binding.BindingHelper.reportPair
import app.binding2.ReadingsBinding
import app.chat.callbacks.ChatViewCallbacks
import app.clicks.ChatClickListener
import app.clicks.SectionClickHandler
import app.ui.actions.ViewClickDispatcher
import com.brarovan.mmh.domain.model.ReadingModel as Reading
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.brarovan.mmh.feature.readings.ReadingsFragmentDirections
import com.mymojohealth.app.R
import extensions.openUrl
import glucose.format.FormatConfig
import glucose.format.GlucoseFormatter
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import extensions.FragmentScopes

class ReadingsViewSetup(private val fragment: ReadingsFragment) :
    Function1<ReadingsBinding, Unit> {

    override fun invoke(readingsBinding: ReadingsBinding) {
        val readingsViewModel = fragment.readingsViewModel.value
        // The last two lambdas run only when the adapter calls them, so they read the lifecycle
        // scope and chat fab visibility current at that moment rather than values captured here.
        val adapter = ReadingAdapter(
            fragment.requireContext(),
            GlucoseFormatter(FormatConfig.Factory.create(fragment.requireContext())),
            { reading -> fragment.onItemPressed(reading) },
            { id, isGki ->
                NavigationHelper.findNavController(fragment).navigate(
                    ReadingsFragmentDirections.ActionReadingsFragmentToManualAddEditReadingFragment(
                        id,
                        isGki
                    )
                )
            },
            { id, isGki ->
                NavigationHelper.findNavController(fragment).navigate(
                    ReadingsFragmentDirections.ActionReadingsFragmentToJalnoRelFragment(
                        id,
                        isGki,
                    )
                )
            },
            readingsViewModel::provideValueDescription,
            readingsViewModel::provideMinMaxValue,
            { FragmentScopes.lifecycleScope(fragment) },
            { fragment.chatViewModel.value.chatFabState.value.isVisible }
        )

        readingsBinding.apply {
            recyclerView.adapter = adapter
            // Must be set for the settings and ratio type collectors to act, since they skip
            // updates while listAdapter is null.
            fragment.listAdapter = adapter

            emptyStateSyncButton.setOnClickListener(ChatClickListener(2, fragment))
            initialStateClearFiltersButton.setOnClickListener(SectionClickHandler(9, fragment))
            noVisibleReadingsStateShowAllButton.setOnClickListener(ViewClickDispatcher(8, fragment))

            swipeRefreshLayout.setColorSchemeColors(fragment.requireContext().getColor(R.color.color_primary))

            swipeRefreshLayout.setOnRefreshListener(
                ChatViewCallbacks(
                    fragment,
                    0,
                    readingsBinding
                )
            )
        }
    }

    private fun com.brarovan.mmh.feature.readings.ReadingsFragment.onItemPressed(reading: Reading) {
        // launchWhenStarted holds the lookup until the fragment's lifecycle is at least STARTED
        // and suspends it while the lifecycle is below that.
        FragmentScopes.lifecycleScope(this).launchWhenStarted {
            // When provideInfoUrl returns null, nothing is opened and no event is reported.
            readingsViewModel.value.provideInfoUrl(reading)?.let { url ->
                openUrl(url)
                // Reports which reading type's info page was opened
                reportPair(
                    "reading_type",
                    when (url) {
                        // The URL is compared with the three info URL string resources to name the
                        // reading type. An unmatched URL is still reported, with the URL itself in
                        // the label.
                        getString(R.string.ketones_info_url) -> "Ketones"
                        getString(R.string.glucose_info_url) -> "Glucose"
                        getString(R.string.gki_info_url) -> "GKI"
                        else -> "Unexpected url: $url"
                    },
                    analyticsTracker,
                    "readings_info_clicked"
                )
            }
        }
    }
}
