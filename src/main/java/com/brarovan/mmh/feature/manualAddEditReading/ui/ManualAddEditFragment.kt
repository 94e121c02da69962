/*
 * Builds the screen for adding a manual reading or editing an existing one: the fragment hosts a
 * Compose view, and the companion's EditScreen turns the view model's readings, tags and units
 * into remembered text states that feed ReadingEditor. Each edit callback writes its state first
 * and then re-validates, and glucose or ketone edits also recompute the ratio through the view
 * model's calculateRatio. A reading counts as new when the navigation argument readingLocalId is
 * null, and that flag decides whether blank fields are accepted, which fields are enabled and
 * which screen name goes to analytics.
 */
package com.brarovan.mmh.feature.manualAddEditReading.ui

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel
import com.mymojohealth.app.R
import glucose.format.FormatConfig
import glucose.format.GlucoseFormatter
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import app.ui.manualreading.ManualAddEditFragmentArgs
import app.ui.manualreading.ManualReadingScreenBase
import app.ui.manualreading.DeleteReadingDialogAction
import app.ui.manualreading.HideReadingDialogAction
import app.ui.manualreading.KetonesUrlOpener
import app.ui.manualreading.ReadingEditor
import app.ui.manualreading.SaveReadingAction
import app.ui.manualreading.UnhideReadingDialogAction
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.SampleType2
import app.tags.TagList
import com.google.accompanist.themeadapter.material.MdcTheme as AppTheme

/**
 * Screen for one manual reading; whether it adds or edits depends only on readingLocalId in the
 * navigation arguments.
 */
class ManualAddEditFragment : ManualReadingScreenBase() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var readingValueFormatter: GlucoseFormatter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Scoped to this fragment, so the remembered states in EditScreen re-key on the readings this
     * instance holds.
     */
    val viewModel: ReadingViewModel by viewModels()
    private val args by navArgs<ManualAddEditFragmentArgs>()

    companion object {
        // Sets glucoseError to a message or null, then always recomputes the ratio, even when the
        // value is rejected. Blank input is accepted only for a new reading; when editing, a blank
        // value fails to parse and gets the range message.
        fun validateGlucose(
            glucoseValue: MutableState<String>,
            glucoseUnit: MutableState<GlucoseUnit>,
            glucoseError: MutableState<String?>,
            sampleValue: MutableState<String>,
            calculatedGKI: MutableState<Double?>,
            fragment: ManualAddEditFragment,
            isNew: Boolean,
        ) {
            val value = glucoseValue.value
            val unit = glucoseUnit.value
            glucoseError.value = if (value.isNotBlank() || !isNew) {
                // takeIf keeps the parsed number only when it lies in the unit's inclusive range,
                // so both unparsable text and an out-of-range number become null.
                val glucoseReading = value.toDoubleOrNull()?.takeIf { glucose ->
                    val minimum = when (unit) {
                        // Only MMOLL and MGDL have bounds; with any other unit, a parsable value
                        // makes this check throw IllegalArgumentException.
                        GlucoseUnit.MMOLL -> 0.6
                        GlucoseUnit.MGDL -> 10.0
                        else -> throw IllegalArgumentException()
                    }
                    val maximum = when (unit) {
                        GlucoseUnit.MMOLL -> 38.9
                        GlucoseUnit.MGDL -> 700.0
                        else -> throw IllegalArgumentException()
                    }
                    // Example: "45" in MMOLL is above 38.9, so glucoseReading is null and the mmol
                    // range message is shown; "45" in MGDL passes.
                    glucose in minimum..maximum
                }

                if (glucoseReading == null) {
                    // For any other unit the error is an empty string, which is still non-null and
                    // therefore still disables saving for BLOOD.
                    when (glucoseUnit.value) {
                        GlucoseUnit.MMOLL -> fragment.getString(R.string.glucose_range_mmol)
                        GlucoseUnit.MGDL -> fragment.getString(R.string.glucose_range_mgdl)
                        else -> ""
                    }
                } else {
                    null
                }
            } else {
                null
            }

            fragment.updateComputedValue(sampleValue, glucoseValue, glucoseUnit, calculatedGKI)
        }

        @Composable
        fun EditScreen(
            fragment: ManualAddEditFragment,
            unitFormatter: GlucoseFormatter,
            scrollState: ScrollState
        ) {
            // screen state properties
            val tagListOptions = fragment.viewModel.tagsFlow.collectAsState(
                initial = TagList().apply {
                    items = TagList.normalize(emptyList())
                }
            )

            val isNew = fragment.args.readingLocalId == null
            // Readings not entered by the user are shown as formatted ranges, not editable
            // numbers.
            val isValue = isNew
                    || fragment.viewModel.readingState?.origin == ReadingSource.USER_ENTERED

            val isPrimaryEnabled = isNew || fragment.viewModel.primaryReading != null

            // Each remember is keyed on the view-model value it is built from, so a newly loaded
            // reading replaces what is typed and other recompositions keep it.
            val sampleValue = remember(fragment.viewModel.secondaryReading) {
                mutableStateOf(
                    fragment.viewModel.secondaryReading?.let { reading ->
                        if (isValue) {
                            reading.value.toString()
                        } else {
                            unitFormatter.formatRange(reading.value, ReadingKind.KETONE, GlucoseUnit.MMOLL)
                        }
                    } ?: ""
                )
            }

            // Declared before glucoseValue because glucoseValue formats with this unit; the
            // reading's own unit wins over the view model's default.
            val glucoseUnit = remember(
                fragment.viewModel.primaryReading,
                fragment.viewModel.glucoseUnit
            ) {
                mutableStateOf(fragment.viewModel.primaryReading?.unit
                    ?: fragment.viewModel.glucoseUnit)
            }

            val glucoseValue = remember(fragment.viewModel.primaryReading) {
                mutableStateOf(fragment.viewModel.primaryReading?.let {
                    if (isValue) {
                        unitFormatter.formatValue(it.value, glucoseUnit.value)
                    } else {
                        unitFormatter.formatRange(it.value, ReadingKind.GLUCOSE, glucoseUnit.value)
                    }
                } ?: "")
            }

            // Range text in non-value mode may not parse, so the ratio is built from the raw
            // stored ketone value and the glucose value formatted as a plain number.
            val calculatedGKI = remember(
                fragment.viewModel.primaryReading,
                fragment.viewModel.secondaryReading,
            ) {
                val result = if (isValue) {
                    fragment.viewModel.calculateRatio(sampleValue.value, glucoseValue.value, glucoseUnit.value)
                } else {
                    fragment.viewModel.calculateRatio(
                        fragment.viewModel.secondaryReading?.value?.toString() ?: "",
                        fragment.viewModel.primaryReading?.let {
                            unitFormatter.formatValue(it.value, glucoseUnit.value)
                        } ?: "",
                        glucoseUnit.value
                    )
                }
                mutableStateOf(result)
            }

            // Selects how the ratio is formatted and labelled; GKI is shown until the flow emits.
            val selectedGKIOption = fragment.viewModel.unitsFlow.collectAsState(initial = RatioType2.GKI)

            // Not keyed on any reading, so it always starts empty; it is the only input checked
            // before saving a URINE sample.
            val ketoneBreathValue = remember {
                mutableStateOf("")
            }

            val kgiValue = remember(fragment.viewModel.tertiaryReading) {
                mutableStateOf(
                    fragment.viewModel.tertiaryReading?.let {
                        it.value.toString()
                    } ?: ""
                )
            }
            // Defaults to PPM when there is no tertiary reading.
            val kgiUnit = remember(fragment.viewModel.tertiaryReading) {
                mutableStateOf(
                    fragment.viewModel.tertiaryReading?.unit ?: GlucoseUnit.PPM
                )
            }

            val tagOptions = remember(tagListOptions.value) {
                mutableStateOf(tagListOptions.value)
            }
            // Rebuilt from the reading's tags, normalized the same way as the initial options
            // list.
            val tagsList = remember(fragment.viewModel.readingState?.tags) {
                mutableStateOf(TagList().apply {
                    items = TagList.normalize(fragment.viewModel.readingState?.tags.orEmpty())
                })

            }
            // Holds the reading's notes text, not tag items; empty when there is no reading.
            val tags = remember(fragment.viewModel.readingState?.notes) {
                mutableStateOf(fragment.viewModel.readingState?.notes.orEmpty())

            }

            // Stored milliseconds are shown in the device's default zone; a new reading starts at
            // the current time.
            val date = remember(fragment.viewModel.readingState?.readingTime) {
                mutableStateOf(if (fragment.viewModel.readingState != null) {
                    val date = fragment.viewModel.readingState!!.readingTime.time
                    ZonedDateTime.ofInstant(
                        Instant.ofEpochMilli(date),
                        ZoneId.systemDefault()
                    )
                } else {
                    ZonedDateTime.now()
                })
            }

            val glucoseError = remember { mutableStateOf<String?>(null) }
            val sampleError = remember { mutableStateOf<String?>(null) }
            // Re-keyed on the whole reading state and defaults to BLOOD when there is none.
            val sampleTypeValue = remember(fragment.viewModel.readingState) {
                mutableStateOf(fragment.viewModel.readingState?.status ?: SampleType2.BLOOD)
            }

            // A reading is flagged when it is hidden or deleted.
            val flagged =
                fragment.viewModel.readingState?.hiddenAt != null || fragment.viewModel.readingState?.deletedAt != null

            // Recomputes the ratio from whatever the three text states and the unit currently
            // hold.
            fun updateComputedValue() {
                fragment.updateComputedValue(sampleValue, glucoseValue, glucoseUnit, calculatedGKI)
            }

            // Ignores its arguments and reads the states, so callers assign glucoseValue or
            // glucoseUnit before calling it, as the editor callbacks do.
            fun validateGlucose(value: String, unit: GlucoseUnit) =
                validateGlucose(glucoseValue, glucoseUnit, glucoseError, sampleValue, calculatedGKI, fragment, isNew)

            fun validateKetone(text: String, type: SampleType2): String? = fragment.validateKetone(text, type, isNew)

            // Hands every editable state to SaveReadingAction and runs it at once.
            fun onSaveClick() {
                SaveReadingAction(
                    fragment,
                    glucoseValue,
                    glucoseUnit,
                    sampleValue,
                    ketoneBreathValue,
                    kgiValue,
                    kgiUnit,
                    date,
                    tags,
                    tagsList,
                    sampleTypeValue
                ).invoke()
            }

            // Saving needs valid, non-empty input for the selected sample type
            val isSaveEnabled = when (sampleTypeValue.value) {
                // BLOOD needs both error slots clear and at least one of ketone or glucose filled,
                // so a ketone-only or glucose-only reading can be saved.
                SampleType2.BLOOD -> glucoseError.value == null && sampleError.value == null &&
                        !(sampleValue.value.isBlank() && glucoseValue.value.isBlank())
                // Breath types need the breath value and no ketone error; glucoseError is not
                // checked here.
                SampleType2.BREATH_ACE, SampleType2.BREATH_PPM -> sampleError.value == null && kgiValue.value.isNotBlank()
                // URINE checks only for non-blank text; it is not validated against a range.
                SampleType2.URINE -> ketoneBreathValue.value.isNotBlank()
                else -> false
            }

            ReadingEditor(
                scrollState = scrollState,
                isValueReading = isValue,
                isFlagged = flagged,
                isInitialValue = isNew,
                sampleTypeValue = sampleTypeValue.value,
                isPrimaryEnabled = isPrimaryEnabled,
                glucoseValue = glucoseValue.value,
                glucoseUnit = glucoseUnit.value,
                onGlucoseValueChange = { value ->
                    glucoseValue.value = value
                    validateGlucose(glucoseValue.value, glucoseUnit.value)
                },
                onGlucoseUnitChange = { unit ->
                    glucoseUnit.value = unit
                    validateGlucose(glucoseValue.value, glucoseUnit.value)
                },
                glucoseError = glucoseError.value,
                isSecondaryEnabled = isNew || fragment.viewModel.secondaryReading != null,
                ketoneValue = sampleValue.value,
                onKetoneValueChange = { value ->
                    sampleValue.value = value
                    sampleError.value = validateKetone(value, sampleTypeValue.value)
                    updateComputedValue()
                },
                sampleError = sampleError.value,
                oneVsK = calculatedGKI.value?.let {
                    // A null ratio leaves the ratio text null instead of formatted.
                    unitFormatter.formatRatio(it, selectedGKIOption.value)
                },
                unit = selectedGKIOption.value,
                breathKetoneValue = ketoneBreathValue.value,
                onBreathKetoneValueChange = { ketoneBreathValue.value = it },
                kgiValue = kgiValue.value,
                onKgiValueChange = { value ->
                    kgiValue.value = value
                    sampleError.value = validateKetone(value, sampleTypeValue.value)
                },
                kgiUnit = kgiUnit.value,
                onKgiUnitChange = { unit ->
                    kgiUnit.value = unit
                    sampleError.value = validateKetone(kgiValue.value, sampleTypeValue.value)
                },
                isValidatedEntry = isSaveEnabled,
                onSaveClick = { onSaveClick() },
                onDeleteClick = DeleteReadingDialogAction(fragment),
                onHideClick = HideReadingDialogAction(fragment),
                onUnhideClick = UnhideReadingDialogAction(fragment),
                onCancelClick = { fragment.findNavController().navigateUp() },
                onHelpClick = KetonesUrlOpener(fragment),
                tagListOptions = tagOptions.value,
                onTagListOptionsChange = { tagOptions.value = it },
                tagsList = tagsList.value,
                onTagsListChange = { tagsList.value = it },
                tags = tags.value,
                onTagsChange = { tags.value = it },
                readingDate = date.value,
                onReadingDateChange = { date.value = it },
                onSampleTypeChange = { type ->
                    sampleTypeValue.value = type
                    kgiUnit.value = GlucoseUnit.PPM
                },
                onBackClick = { fragment.findNavController().navigateUp() }
            )
        }
    }

    /**
     * Lets the fragment call the companion composable with itself as the fragment.
     */
    @Composable
    fun EditScreen(formatter: GlucoseFormatter, scrollState: ScrollState) = EditScreen(this, formatter, scrollState)

    // Returns the error text, or null when the value is valid. The lower bound is 0 for
    // every type. The upper bound is 999 for ACE and PPM, 16 for URINE and 8 for all
    // others, so "8.5" for BLOOD gives the ketones_range message.
    fun validateKetone(text: String, type: SampleType2?, isNew: Boolean): String? {
        val fragment = this
        // A blank value is accepted only while adding; when editing, blank text fails to parse and
        // returns the message.
        return if (text.isNotBlank() || !isNew) {
            val ketoneRange = text.toDoubleOrNull()?.takeIf { ketone ->
                val maximum = when (type) {
                    SampleType2.BREATH_ACE, SampleType2.BREATH_PPM -> 999.0
                    SampleType2.URINE -> 16.0
                    else -> 8.0
                }
                ketone in 0.0..maximum
            }

            if (ketoneRange == null) {
                // URINE and a null type fall through to the same ketones_range message as BLOOD.
                when (type) {
                    SampleType2.BLOOD -> fragment.getString(R.string.ketones_range)
                    SampleType2.BREATH_ACE -> fragment.getString(R.string.ace_range)
                    SampleType2.BREATH_PPM -> fragment.getString(R.string.ppm_range)
                    else -> fragment.getString(R.string.ketones_range)
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Writes the view model's ratio for the current ketone text, glucose text and unit into the
     * given state.
     */
    fun updateComputedValue(
        ketone: MutableState<String>,
        glucose: MutableState<String>,
        unit: MutableState<GlucoseUnit>,
        ratio: MutableState<Double?>,
    ) {
        // Replaces the previous ratio on every call, so a stale ratio never outlives an edit to
        // either value.
        ratio.value = viewModel.calculateRatio(ketone.value, glucose.value, unit.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created from the context before setContent so the formatter exists when the composition
        // first runs.
        readingValueFormatter = GlucoseFormatter(FormatConfig.Factory.create(requireContext()))
        // Builds the UI in Compose instead of inflating a layout.
        return ComposeView(requireContext()).apply {
            setContent {
                // Wraps the content in the app's Material theme, then a Scaffold.
                AppTheme {
                    Scaffold { contentPadding ->
                        ManualAddEditContent(this@ManualAddEditFragment)()
                    }
                }
            }
        }
    }

    /**
     * Logs on every resume, so returning to the screen logs the screen again.
     */
    override fun onResume() {
        super.onResume()
        // Uses the same readingLocalId test as EditScreen, so the logged name matches the mode
        // shown.
        val isNew = args.readingLocalId == null
        analyticsTracker.logScreen(if (isNew) "Add manual reading" else "Edit reading")
    }
}
