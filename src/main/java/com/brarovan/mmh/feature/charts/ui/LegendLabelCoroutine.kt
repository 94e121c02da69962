/*
 * Asks the chart view model for the unit of a reading type and writes its localized label into the
 * Compose state the legend reads. Only millimoles per litre and milligrams per decilitre get a
 * label; any other unit writes an empty string.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.runtime.MutableState
import com.brarovan.mmh.domain.model.ReadingType2 as ReadingType
import com.mymojohealth.app.R
import app.readings.model.GlucoseUnit

class LegendLabelCoroutine(
    private val fragment: ChartFragment,
    val type: ReadingType?,
    val labelState: MutableState<String>,
) {
    suspend fun run() {

        // A null type leaves the state as it was.
        if (type == null) {
            return;
        }
        val unit = fragment.chartViewModel.unitFor(type);
        labelState.value = when (unit) {

            GlucoseUnit.MMOLL -> {
                fragment.getString(R.string.unit_mmoll)
            }
            GlucoseUnit.MGDL -> {
                fragment.getString(R.string.unit_mg_dl)
            }
            else -> {
                ""
            }
        }
    }
}
