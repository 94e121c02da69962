/*
 * Loads one reading, named by the id and flag in saved state, and exposes it mapped to a range as
 * uiState, along with a loader state for the screen. Three jobs share the nullable job fields:
 * loadJob polls the repository every 100 ms, loaderJob switches to Loading only after 400 ms, and
 * timeoutJob switches to NotFound after 1500 ms. Whichever of the first and last finishes first
 * cancels the others. Hide, unhide and delete call the repository and then set Empty.
 */
package com.brarovan.mmh.feature.jalnoRel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarovan.mmh.domain.model.ReadingModel
import com.mymojohealth.app.R
import app.dashboard.DashboardRefreshManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import range2.Range
import app.ranges.RangeProvider
import app.fragment.hilt.RegionProvider
import app.repository.ReadingsRepository
import app.repository.UserDetailsRepository
import app.viewbinding.SessionManager
import app.readings.model.GlucoseUnit
import app.connection.cancelJob
import kotlinx.coroutines.flow.asStateFlow

class JalnoRelViewModel(
    savedStateHandle: SavedStateHandle,
    private val readingRepository: ReadingsRepository,
    private val userDetailsRepository: UserDetailsRepository,
    private val unitPreferenceSource: RegionProvider,
    private val dashboardRefreshManager: DashboardRefreshManager,
    val readingUiMapper: RangeProvider,
    private val eventLogger: SessionManager
) : ViewModel() {

    /**
     * Both keys must be present in saved state; the !! throws when the ViewModel is created
     * otherwise.
     */
    private val readingLocalId: String = savedStateHandle["readingLocalId"]!!
    private val isGki: Boolean = savedStateHandle["isGki"]!!

    val readingState = MutableStateFlow<ReadingModel?>(null)
    val loaderState: MutableStateFlow<ReadingUiState> =
        MutableStateFlow<ReadingUiState>(ReadingUiState.Idle)

    val unitState = MutableStateFlow<GlucoseUnit>(GlucoseUnit.MGDL)
    /**
     * Eagerly starts collecting at construction even with no subscribers, and the null initial
     * value holds until the first mapped reading arrives.
     */
    val uiState = ReadingMappingFlow(readingState.asStateFlow(), this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var loadJob: Job? = null
    private var loaderJob: Job? = null
    private var timeoutJob: Job? = null

    // Uses the user's stored unit, falling back to the region's unit when none is set.
    private suspend fun resolveGlucoseUnit(): GlucoseUnit {
        // Reads the flow's current value once, so later changes to the stored unit don't reach
        // unitState.
        val firestore = userDetailsRepository.glucoseUnitFlow.value
        if (firestore != null) {
            return firestore
        }
        return unitPreferenceSource.getRegion().defaultGlucoseUnit
    }

    companion object {
        private const val LOADER_DELAY_MS = 400L
        private const val READING_TIMEOUT_MS = 1500L
    }

    sealed class ReadingUiState {
        data object Idle : ReadingUiState()
        data object Loading : ReadingUiState()
        class NotFound : ReadingUiState() {
            val messageResId: Int = R.string.reading_not_found
        }

        data object Empty : ReadingUiState()
    }

    init {
        viewModelScope.launch {
            unitState.emit(resolveGlucoseUnit())
        }

        timeoutJob.cancelJob()
        timeoutJob = null

        loadJob.cancelJob()
        loadJob = null

        // Each failed lookup calls showLoader. Example: the reading appears at about 300 ms, so
        // the loader job is cancelled before its 400 ms delay ends and Loading never shows.
        loadJob = viewModelScope.launch {
            var reading = readingRepository.getReading(readingLocalId, isGki)
            while (reading == null) {
                showLoader()
                delay(100L)
                reading = readingRepository.getReading(readingLocalId, isGki)
            }
            readingState.value = reading
            loaderState.value = ReadingUiState.Idle
            // Cancelling here keeps a late timeout or loader from overwriting Idle with NotFound
            // or Loading.
            timeoutJob.cancelJob()
            timeoutJob = null
            loaderJob.cancelJob()
            loaderJob = null
        }

        timeoutJob.cancelJob()
        // With no reading by 1500 ms, polling stops and NotFound replaces any Loading shown since
        // 400 ms.
        timeoutJob = viewModelScope.launch {
            delay(READING_TIMEOUT_MS)
            loadJob.cancelJob()
            loadJob = null
            loaderJob.cancelJob()
            loaderJob = null
            // NotFound is a plain class without its own equals, so each new instance counts as a
            // new value for the StateFlow.
            loaderState.value = ReadingUiState.NotFound()
        }
    }

    fun showLoader() {
        // Polling calls this every 100 ms; the guard keeps only the first loader job.
        if (loaderJob != null) {
            return
        }
        loaderJob = viewModelScope.launch {
            delay(LOADER_DELAY_MS)
            loaderState.value = ReadingUiState.Loading
        }
    }

    /**
     * If the repository call throws, close is skipped and the state doesn't become Empty.
     */
    suspend fun hideReading() {
        readingRepository.hideReading(readingLocalId, isGki)
        close()
    }

    suspend fun unhideReading() {
        readingRepository.unhideReading(readingLocalId, isGki)
        close()
    }

    suspend fun deleteReading() {
        readingRepository.deleteReading(readingLocalId, isGki)
        close()
    }

    // The pending loader is dropped so that it can't replace Empty, which closes the screen.
    private fun close() {
        loaderJob.cancelJob()
        loaderJob = null
        loaderState.value = ReadingUiState.Empty
    }

    // Maps each reading emitted by the source to its range.
    private class ReadingMappingFlow(
        private val source: Flow<ReadingModel?>,
        private val viewModel: JalnoRelViewModel
    ) : Flow<Range?> {

        override suspend fun collect(collector: FlowCollector<Range?>) {
            // Each collection gets its own mapping collector around the same source.
            source.collect(ReadingMappingCollector(collector, viewModel))
        }

        private class ReadingMappingCollector(
            private val downstream: FlowCollector<Range?>,
            private val viewModel: JalnoRelViewModel
        ) : FlowCollector<ReadingModel?> {

            override suspend fun emit(value: ReadingModel?) {
                // A null reading is passed on as null without calling the mapper.
                downstream.emit(value?.let { viewModel.readingUiMapper[it] })
            }
        }
    }
}
