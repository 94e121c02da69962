/*
 * Holds the left and right axis reading-type choices for the chart as an observable state flow.
 * Each axis pairs its current choice with the options it may switch to. The initial state leaves
 * the other axis's choice out of each list, so one type is not offered for both axes. Options come
 * from a fixed ordered catalog of glucose, four ketone types and the glucose-ketones ratio.
 */
package com.brarovan.mmh.feature.charts

import androidx.lifecycle.ViewModel
import app.readings.model.ReadingKind
import com.brarovan.mmh.domain.model.ReadingType2
import com.brarovan.mmh.domain.model.ReadingType2.GlucoseKetonesRatio.Companion.GLUCOSE_KETONES_RATIO
import com.brarovan.mmh.domain.model.ReadingType2.GlucoseBlood.Companion.GLUCOSE_BLOOD as GlucoseBlood
import com.brarovan.mmh.domain.model.ReadingType2.KetoneType.KetoneBlood.Companion.KETONE_BLOOD as KetoneBlood
import com.brarovan.mmh.domain.model.ReadingType2.KetoneType.KetoneBreathACE.Companion.KETONE_BREATH_ACE as KetoneBreathACE
import com.brarovan.mmh.domain.model.ReadingType2.KetoneType.KetoneBreathPPM.Companion.KETONE_BREATH_PPM as KetoneBreathPPM
import com.brarovan.mmh.domain.model.ReadingType2.KetoneType.KetoneUrine.Companion.KETONE_URINE as KetoneUrine
import kotlinx.coroutines.flow.MutableStateFlow

class TypeSelectionViewModel : ViewModel() {

  data class ViewState(
    val leftAxisSelectionData: SelectionData,
    val rightAxisSelectionData: SelectionData
  ) {
    data class SelectionData(
      val choice: ReadingType2?,
      val availableOptions: List<ReadingType2>
    ) {
      /**
       * Keeps the current choice and swaps only the offered list.
       */
      fun withOptions(options: List<ReadingType2>) = copy(availableOptions = options)
    }
  }

  companion object {
    private val glucoseOptions = listOf(GlucoseBlood)
    private val bothGlucoseKetonesRatios = listOf(GLUCOSE_KETONES_RATIO)
    private val ketoneOptions = listOf(
      KetoneBlood,
      KetoneUrine,
      KetoneBreathPPM,
      KetoneBreathACE,
    )
    private val allOptions = glucoseOptions + ketoneOptions + bothGlucoseKetonesRatios

    /**
     * Filters by equality; a null type excludes nothing and returns every option.
     */
    fun optionsExcluding(type: ReadingType2?): List<ReadingType2> {
      return allOptions.filterNot { it == type }
    }

    private fun buildInitialState(): ViewState {
      // first throws if no catalog entry has glucose as its analyte.
      val initialLeft = allOptions.first { it.analyte == ReadingKind.GLUCOSE }
      val initialRight = KetoneBlood
      return ViewState(
        ViewState.SelectionData(initialLeft, optionsExcluding(initialRight)),
        ViewState.SelectionData(initialRight, optionsExcluding(initialLeft).toList()))
    }
  }

  val viewState = MutableStateFlow(buildInitialState())
}
