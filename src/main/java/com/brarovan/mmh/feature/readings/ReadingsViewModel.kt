package com.brarovan.mmh.feature.readings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarovan.mmh.domain.model.ReadingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus
import app.ranges.RangeProvider
import app.readings.model.FilterState
import app.readings.model.ReadingKind
import app.readings.model.Readings
import app.readings.model.SampleType2
import app.repository.RangesRepository
import app.repository.ReadingsRepository
import range2.MinMaxRange

class ReadingsViewModel(
    val readingsRepository: ReadingsRepository,
    val preferences: RangeProvider,
    val rangesRepository: RangesRepository
) : ViewModel() {

    sealed class UiState {
        object Empty : UiState()
        object Initial : UiState()
        object NoVisibleReadings : UiState()
        data class Success(val readings: List<ReadingModel>, val filter: FilterState?, val displayableCount: Int) : UiState()
    }

    val enabledFlag = MutableStateFlow<Boolean>(false)
    val filterState = MutableStateFlow<FilterState?>(null)

    /**
     * Nothing is emitted until enabledFlag becomes true; later false values are dropped, so
     * observation continues once started. Each filterState change cancels the previous repository
     * query. Null means no result yet.
     */
    val uiState: StateFlow<UiState?> = enabledFlag
        .filter { it }
        .flatMapLatest { filterState }
        .flatMapLatest { filter ->
            readingsRepository.observeReadings(filter)
        }.map {
            computeState(it)
        }.stateIn(scope = viewModelScope + Dispatchers.IO, started = SharingStarted.WhileSubscribed(5000), initialValue = null)

    /**
     * Non-empty results become Success; an empty result becomes Initial, NoVisibleReadings or
     * Empty depending on the filter and the stored readings.
     */
    private suspend fun computeState(readings: Readings): UiState {
        return if (readings.items.isNotEmpty()) {
            // With a GKI filter only the displayed readings are counted
            UiState.Success(readings.items.filter {
                // Only blood, urine and breath samples are listed, and hematocrit and hemoglobin
                // readings are left out.
                it.status == SampleType2.BLOOD || it.status == SampleType2.URINE || it.status == SampleType2.BREATH_PPM || it.status == SampleType2.BREATH_ACE
            }.filter {
                it.readingType != ReadingKind.HEMATOCRIT && it.readingType != ReadingKind.HEMOGLOBIN
            }, filterState.value, filterState.value?.type?.firstOrNull().let {
                if (it == FilterState.FilterType.GKI) readings.items.filter {
                    it.status == SampleType2.BLOOD || it.status == SampleType2.URINE || it.status == SampleType2.BREATH_PPM || it.status == SampleType2.BREATH_ACE
                }.filter {
                    it.readingType != ReadingKind.HEMATOCRIT && it.readingType != ReadingKind.HEMOGLOBIN
                }.size else readings.count
            })
        } else {
            val filter = filterState.value
            // A non-default filter that matches nothing, while readings exist, gives Initial
            // rather than an empty state.
            if (filter != null && filter != FilterState.DEFAULT && readingsRepository.readingsDao.hasReadings()) {
                UiState.Initial
            } else {
                if(readingsRepository.readingsDao.hasVisibleReadings()) UiState.NoVisibleReadings else UiState.Empty
            }
        }
    }

    /**
     * Returns null when the reading is null or no range matches it.
     */
    suspend fun provideInfoUrl(reading: ReadingModel?): String? {
        return reading?.let { preferences[it] }?.hyperLink
    }

    suspend fun provideValueDescription(reading: ReadingModel?): String? {
        return reading?.let {
            preferences[it]
        }?.description
    }

    /**
     * The target range that the reading's tile and card colours are judged by.
     */
    fun provideMinMaxValue(reading: ReadingModel): MinMaxRange = preferences.rangesForReading(reading)
}
