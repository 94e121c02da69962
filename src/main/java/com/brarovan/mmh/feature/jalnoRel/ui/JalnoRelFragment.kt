/*
 * Shows one reading's details as a Compose screen hosted in a fragment, and routes the user's
 * edit, hide, unhide and delete actions. On each view creation it builds a glucose formatter, then
 * collects the view model's reading, unit, loader and range state as Compose state, so every
 * emission redraws the screen. Hide, unhide and delete each ask for confirmation in a dialog, then
 * show the loader and start the work in the view model's scope. A not-found state overlays a
 * dialog whose buttons pop back to the readings list.
 */
package com.brarovan.mmh.feature.jalnoRel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.compose.foundation.isSystemInDarkTheme
import app.analytics.AnalyticsTracker
import androidx.compose.runtime.collectAsState as produceState
import androidx.compose.runtime.collectAsState as produceStateFromValue
import androidx.compose.runtime.getValue
import app.readings.model.RatioType2 as RatioType
import app.repository.UserDetailsRepository
import com.google.accompanist.themeadapter.material.MdcTheme as createMdcTheme
import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.jalnoRel.JalnoRelViewModel
import com.mymojohealth.app.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.openUrl
import glucose.format.FormatConfig
import glucose.format.GlucoseFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.jalnorel.ui.ConfirmDialog as NotFound
import jalnorel.JalnoRelBaseFragment
import app.jalnorel.ui.JalnoRelFragmentArgs
import app.jalnorel.ui.JalnoRelScreen

@AndroidEntryPoint
class JalnoRelFragment : JalnoRelBaseFragment() {

    @Inject
    lateinit var userDetailsRepository: UserDetailsRepository

    /**
     * The owner producer returns this fragment, so the view model lives as long as this fragment,
     * not the activity.
     */
    private val viewModel by viewModels<JalnoRelViewModel>(
        ownerProducer = { this }
    )

    private val navArgs: JalnoRelFragmentArgs by navArgs()
    /**
     * Assigned only in onCreateView, so reading it before the view is created throws an
     * uninitialized-property error.
     */
    lateinit var readingValueFormatter: GlucoseFormatter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The formatter is rebuilt from the current context each time the view is created, so it
        // follows configuration changes.
        readingValueFormatter = GlucoseFormatter(FormatConfig.Factory.create(requireContext()))
        return ComposeView(requireContext()).apply {
            setContent {
                createMdcTheme {
                    val theme = isSystemInDarkTheme()
                    // Each of these collects a flow as Compose state, and every new emission
                    // recomposes this block.
                    val readingNullable by viewModel.readingState.produceStateFromValue()
                    // Until the repository emits, the ratio type is GKI.
                    val ratioType by userDetailsRepository.ratioType.produceState(RatioType.GKI)
                    val gkiUnitIsSelected by viewModel.unitState.produceStateFromValue()
                    // The loader state starts as Idle before the view model emits anything.
                    val readingUiState by viewModel.loaderState.produceState(
                            JalnoRelViewModel.ReadingUiState.Idle
                    )
                    val inRangeMetadataNullable by viewModel.uiState.produceStateFromValue()
                    // Nothing is drawn until the reading has loaded
                    val reading = readingNullable ?: return@createMdcTheme

                    JalnoRelScreen(
                            readingValueFormatter = readingValueFormatter,
                            scrollState = rememberScrollState(),
                            reading = reading,
                            glucoseReadingUnit = gkiUnitIsSelected,
                            ratioType = ratioType,
                            screenState = readingUiState,
                            title = inRangeMetadataNullable?.description,
                            range = inRangeMetadataNullable,
                            minMaxValue = viewModel.readingUiMapper.rangesForReading(reading),
                            onCloseClick = {
                                findNavController().navigateUp()
                            },
                            zoneDetailsLinkClicked = {
                                inRangeMetadataNullable?.hyperLink?.let {
                                    openUrl(it)
                                }
                            },
                            onEditReadingClicked = {
                                val bundle = Bundle()
                                bundle.putString(
                                        "readingLocalId",
                                        navArgs.readingLocalId
                                )
                                bundle.putBoolean("isGki", navArgs.isGki)
                                findNavController().navigate(
                                        R.id.action_jalnoRelFragment_to_manualAddEditReadingFragment,
                                        bundle
                                )
                            },
                            onHideReadingClicked = {
                                val dialog = MaterialDialog(requireContext())
                                dialog.title(R.string.hide_reading)
                                dialog.message(R.string.this_will_hide_reading)
                                dialog.positiveButton(
                                        R.string.hide
                                ) { viewModel.showLoader(); viewModel.viewModelScope.launch { viewModel.hideReading() } }
                                dialog.negativeButton()
                                dialog.show()
                            },
                            onUnhideReadingClicked = {
                                val dialog = MaterialDialog(requireContext())
                                dialog.title(R.string.unhide_reading)
                                dialog.message(R.string.this_will_unhide_reading)
                                dialog.positiveButton(
                                        R.string.unhide
                                ) { viewModel.showLoader(); viewModel.viewModelScope.launch { viewModel.unhideReading() } }
                                dialog.negativeButton()
                                dialog.show()
                            },
                            onDeleteReadingClicked = {
                                val dialog = MaterialDialog(requireContext())
                                dialog.title(R.string.delete_reading)
                                dialog.message(R.string.this_will_delete_reading)
                                dialog.positiveButton(
                                        R.string.thousand_readings_dialog_delete
                                ) { viewModel.showLoader(); viewModel.viewModelScope.launch { viewModel.deleteReading() } }
                                dialog.negativeButton()
                                dialog.show()
                            }
                    )

                    // The dialog is emitted after JalnoRelScreen, so it draws over the screen
                    // rather than replacing it.
                    if (readingUiState is JalnoRelViewModel.ReadingUiState.NotFound) {
                        // Both callbacks are popBackToReadingsList, so confirming and dismissing
                        // both leave this screen.
                        NotFound(
                                this@JalnoRelFragment::popBackToReadingsList,
                                this@JalnoRelFragment::popBackToReadingsList,
                                R.string.not_found,
                                (readingUiState as JalnoRelViewModel.ReadingUiState.NotFound).messageResId
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This logs every time the fragment resumes, including returns from the edit screen or
        // from the background.
        analyticsTracker.logScreen("Reading details")
    }

    /**
     * popBackStack is called with inclusive false, so it removes every destination above
     * readingsFragment and leaves the readings list on top.
     */
    private fun popBackToReadingsList() {
        findNavController()
                .popBackStack(R.id.readingsFragment, false)
    }
}
