/*
 * Backs the screen for manually adding or editing a reading. Construction settles the glucose
 * unit, from the repository if it already has one or else by launching FetchDefaultUnitCoroutine.
 * When a readingLocalId is present, it polls the repository for that reading and decides which
 * measurements fill the primary, secondary and tertiary slots and which updater lambdas handle
 * unit and type edits. saveReading persists readings, reports analytics, refreshes the dashboard
 * when a token exists, and moves uiState to Saved. Companion helpers parse and convert glucose
 * values with a factor of 18 and build new user-entered readings.
 */
package com.brarovan.mmh.feature.manualAddEditReading

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import androidx.compose.runtime.mutableStateOf as createMutableState
import app.connection.cancelJob
import app.dashboard.DashboardRefreshManager
import app.data.ReadingFlowHolder
import app.dao.ReadingFlowProvider
import app.fragment.hilt.RegionProvider
import app.reading.actions.FetchDefaultUnitCoroutine
import app.reading.actions.GkiReadingConvertedValueUpdater
import app.reading.actions.GkiReadingFirstValueUpdater
import app.reading.actions.GkiReadingValueUpdater
import app.reading.actions.ReadingContainer
import app.reading.actions.ReadingFirstValueUpdater
import app.reading.actions.ReadingMeasurementValueUpdater
import app.reading.actions.ReadingSecondValueUpdater
import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.ReadingValue
import app.readings.model.SampleType2
import app.repository.ReadingsRepository
import app.repository.TagsObserveAllFlow
import app.repository.UserDetailsRepository
import app.tags.TagList
import app.binding.BindingHelper.reportPair
import app.viewbinding.SessionManager
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.domain.model.SingleReading
import com.mymojohealth.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.floor
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.UUID

class ReadingViewModel(
    flowHolder: ReadingFlowHolder,
    savedStateHandle: SavedStateHandle,
    val readingRepository: ReadingsRepository,
    userDetailsRepository: UserDetailsRepository,
    val userSession: RegionProvider,
    val glucoseConverter: ReadingContainer,
    val analyticsTracker: AnalyticsTracker,
    val dashboardRefreshManager: DashboardRefreshManager,
    val gkiFlags: SessionManager,
) : ViewModel() {

    /**
     * NotFound is a plain class rather than an object, so two NotFound instances are not equal and
     * re-emitting a new one still counts as a change to the StateFlow.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Saved : UiState()
        object Failed : UiState()
        object Dismissed : UiState()
        class NotFound : UiState() {
            val messageRes: Int = R.string.reading_not_found
        }
    }

    /**
     * Which slots get filled depends on the loaded reading. A synced single reading fills
     * tertiaryReading when valid and secondaryReading otherwise, and leaves primaryReading null.
     */
    var primaryReading: ReadingValue? = null
    var secondaryReading: ReadingValue? = null
    var tertiaryReading: ReadingValue? = null

    /**
     * Left null when the loaded reading offers no unit-editable value, which is the synced and the
     * plain single-reading case.
     */
    var onUnitChange: ((String) -> Pair<ReadingValue, ReadingValue>)? = null
    var onTypeChange: ((String) -> ReadingValue)? = null

    /**
     * Compose snapshot state with structural equality, so assigning a model equal to the current
     * one does not trigger recomposition.
     */
    var readingState: ReadingModel? by createMutableState(null, structuralEqualityPolicy())
    /**
     * Starts in Loading and is exposed read-only through uiStateFlow.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    val unitsFlow = userDetailsRepository.ratioType
    val tagsFlow = TagsObserveAllFlow((flowHolder.provider as ReadingFlowProvider).getFlow())

    /**
     * autoSaveJob also works as a guard, because scheduleAutoSave launches only while it is null.
     */
    var autoSaveJob: Job? = null
    var loadJob: Job? = null
    var refreshJob: Job? = null

    val readingLocalId: String? = savedStateHandle["readingLocalId"]
    /**
     * Defaults to false when the argument is absent from the saved state.
     */
    val isGki: Boolean = savedStateHandle["isGki"] ?: false

    /**
     * Region default for now; init overwrites it if the repository already holds a unit.
     */
    var glucoseUnit: GlucoseUnit =
        userSession.getDefaultRegion().defaultGlucoseUnit

    init {
        val unitFromRepo = userDetailsRepository.glucoseUnitFlow.value
        if (unitFromRepo != null) {
            glucoseUnit = unitFromRepo
        } else {
            viewModelScope.launch(block = FetchDefaultUnitCoroutine(this@ReadingViewModel))
        }

        if (readingLocalId != null) {
            refreshJob.cancelJob()
            refreshJob = null
            loadJob.cancelJob()
            loadJob = null

            // Polls every 100 ms until getReading returns non-null. Each miss calls
            // scheduleAutoSave, which starts showLoaderCoroutine only once thanks to its null
            // guard. The loop ends only on a result or on cancellation of loadJob.
            loadJob = viewModelScope.launch {
                // Retry until the reading is available, showing the loader in the meantime
                while (true) {
                    val loaded = readingRepository.getReading(readingLocalId, isGki)
                    readingState = loaded
                    if (readingState != null) break
                    scheduleAutoSave()
                    delay(100)
                }

                uiState.value = UiState.Loading

                // Picks the measurement that matches the current glucoseUnit. For example, with
                // the unit set to MGDL and a flagged reading whose primaryMeasurement is MMOLL,
                // secondaryMeasurement is shown and ReadingSecondValueUpdater handles edits, and
                // the !! throws if that measurement is missing.
                when (val currentReading = readingState) {
                    is SingleReading -> {
                        val singleState: SingleReading = currentReading
                        if (singleState.isFlagged) {
                            if (singleState.primaryMeasurement.unit == glucoseUnit) {
                                primaryReading = singleState.primaryMeasurement
                                onUnitChange = ReadingFirstValueUpdater(this@ReadingViewModel)
                            } else {
                                primaryReading = singleState.secondaryMeasurement!!
                                onUnitChange = ReadingSecondValueUpdater(this@ReadingViewModel)
                            }
                            onTypeChange = null
                        } else if (singleState.isSynced) {
                            if (singleState.isValid) {
                                tertiaryReading = singleState.primaryMeasurement
                            } else {
                                secondaryReading = singleState.primaryMeasurement
                            }
                            onTypeChange = ReadingMeasurementValueUpdater(this@ReadingViewModel)
                            primaryReading = null
                            onUnitChange = null
                        } else {
                            onTypeChange = null
                            primaryReading = null
                            onUnitChange = null
                            tertiaryReading = null
                        }
                    }
                    is CombinedReading -> {
                        // Glucose comes from second, using its original value when the unit
                        // matches and otherwise its convertedValue, which must be non-null.
                        // first's original value goes to the secondary slot.
                        val combined = currentReading
                        if (combined.second.originalValue.unit == glucoseUnit) {
                            primaryReading = combined.second.originalValue
                            onUnitChange = GkiReadingValueUpdater(this@ReadingViewModel)
                        } else {
                            primaryReading = combined.second.convertedValue!!
                            onUnitChange = GkiReadingConvertedValueUpdater(this@ReadingViewModel)
                        }
                        secondaryReading = combined.first.originalValue
                        onTypeChange = GkiReadingFirstValueUpdater(this@ReadingViewModel)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                // Loading is complete, so the timeout job and the loader job are no longer needed.
                refreshJob.cancelJob()
                refreshJob = null
                autoSaveJob.cancelJob()
                autoSaveJob = null
            }

            refreshJob.cancelJob()
            // Runs alongside loadJob, and loadJob cancels it once the reading has been mapped.
            refreshJob = viewModelScope.launch { fetchTimeoutCoroutine() }
        }
    }

    suspend fun saveReading(
        newReading: SingleReading?,
        existingReading: SingleReading?,
    ) {
        // Null arguments are dropped, so passing two nulls sends an empty list to saveReadings.
        val toSave = listOfNotNull(newReading, existingReading)
        // The token is checked again after saving, so the pre-sync decision and the dashboard
        // refresh can disagree if the token changes in between.
        val shouldPreSync = gkiFlags.hasAccessToken()
        readingRepository.saveReadings(toSave, shouldPreSync)

        val hasRecent = readingRepository.hasReadingsInLast30Days()
        val value = if (hasRecent) "Yes" else "No"
        reportPair(
            "has_meter_readings_in_last_30_days",
            value,
            analyticsTracker,
            "manual_reading_added",
        )

        if (gkiFlags.hasAccessToken()) {
            dashboardRefreshManager.onUploadedToCloud()
        }

        // readingState is cleared after Saved is published, so observers see Saved before the
        // model disappears.
        uiState.value = UiState.Saved
        readingState = null
    }

    /**
     * Glucose-ketone index: glucose in mmol/L divided by ketones, floored to one decimal.
     * Returns null when either input is not a number.
     */
    fun calculateRatio(ketones: String, glucose: String, glucoseUnit: GlucoseUnit): Double? {
        val ketoneValue = ketones.toDoubleOrNull() ?: return null
        var glucoseValue = glucose.toDoubleOrNull() ?: return null
        if (glucoseUnit != GlucoseUnit.MMOLL) {
            // mg/dL to mmol/L
            glucoseValue /= 18
        }
        // Zero ketones return positive infinity instead of throwing from BigDecimal division.
        return if (ketoneValue == 0.0) {
            Double.POSITIVE_INFINITY
        } else {
            // Worked example: glucose "90" in MGDL becomes 5.0, and with ketones "1.5" the
            // quotient 3.333 (4 significant digits) is floored to 3.3. floor rounds toward
            // negative infinity, so negative inputs move away from zero.
            val ratio = BigDecimal(glucoseValue)
                .divide(BigDecimal(ketoneValue), MathContext(4, RoundingMode.HALF_EVEN))
            floor(ratio.toDouble() * 10.0) / 10.0
        }
    }

    /**
     * Idempotent while a job is held; a new job can start only after autoSaveJob has been reset to
     * null.
     */
    fun scheduleAutoSave() {
        if (autoSaveJob != null) return
        autoSaveJob = viewModelScope.launch { showLoaderCoroutine() }
    }

    companion object {

        fun parseGlucoseInput(
            model: ReadingViewModel,
            original: ReadingValue,
            input: String,
        ): Pair<ReadingValue, ReadingValue> {
            // Input that is not a number keeps the original value, so typing "abc" leaves the
            // number unchanged.
            val number = try {
                input.toDouble()
            } catch (ex: NumberFormatException) {
                original.value
            }
            // Returns the edited value paired with its counterpart in the other glucose unit.
            val updated = original.withValue(number)
            val converted = convertGlucoseUnit(updated)
            return updated to converted
        }

        /**
         * Only MMOLL and MGDL are handled; any other unit throws IllegalArgumentException.
         * Examples: 5.5 mmol/L becomes 99.0 mg/dL, and 180 mg/dL becomes 10.0 mmol/L.
         */
        fun convertGlucoseUnit(source: ReadingValue): ReadingValue {
            val num = source.value
            return when (source.unit) {
                GlucoseUnit.MMOLL ->
                    // 1 mmol/L = 18 mg/dL
                    ReadingValue(num * 18, GlucoseUnit.MGDL)
                GlucoseUnit.MGDL ->
                    // 1 mg/dL = 1/18 mmol/L
                    ReadingValue(num / 18, GlucoseUnit.MMOLL)
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Builds a new user-entered SingleReading with a random UUID as its local id.
         */
        fun createReading(
            kind: ReadingKind,
            tagList: TagList,
            note: String,
            first: ReadingValue,
            second: ReadingValue?,
            zonedDateTime: ZonedDateTime,
            sampleType: SampleType2,
        ): SingleReading {
            val localId = UUID.randomUUID().toString()
            // toEpochSecond drops fractions of a second, so 12:00:30.750 is stored as
            // 12:00:30.000.
            val millis = zonedDateTime.toEpochSecond() * 1000
            val timeDate = Date(millis)
            // The creation time is the moment this method runs, separate from the reading's own
            // timestamp.
            val now = Date()

            return SingleReading(
                null,
                localId,
                null,
                null,
                timeDate,
                now,
                null,
                null,
                null,
                null,
                kind,
                sampleType,
                ReadingSource.USER_ENTERED,
                tagList.items,
                note,
                first,
                second,
                ZoneId.systemDefault().id,
                null,
            )
        }
    }
}
