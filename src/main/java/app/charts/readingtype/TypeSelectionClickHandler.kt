/*
 * Handles a reading type pick from the sheet: records it on the sheet's axis, rebuilds both axes'
 * option lists through optionsExcluding so each excludes the other axis's choice, pushes the
 * chosen types into the chart filter, saves them to shared preferences and closes the sheet.
 */
package app.charts.readingtype

import app.chart.data.ChartUnit as LegacyChartUnit
import com.brarovan.mmh.domain.model.ReadingType2 as ReadingType
import com.brarovan.mmh.feature.charts.TypeSelectionViewModel

class TypeSelectionClickHandler(private val sheet: ReadingTypeSheet) : (ReadingType?) -> Unit {
    override fun invoke(readingType: ReadingType?) {
        // For a left pick of X, left becomes choice X with options excluding the right axis's
        // current choice, and right keeps its choice but gets options excluding X; the else branch
        // mirrors this for the right axis.
        if (ReadingTypeSheet.axisTypeOf(sheet) == LegacyChartUnit.MmolUnit) {
            sheet.typeViewModel.viewState.value = sheet.typeViewModel.viewState.value.let {
                TypeSelectionViewModel.ViewState(
                    leftAxisSelectionData = TypeSelectionViewModel.ViewState.SelectionData(
                        choice = readingType,
                        availableOptions = TypeSelectionViewModel.optionsExcluding(it.rightAxisSelectionData.choice)
                    ),
                    rightAxisSelectionData = it.rightAxisSelectionData.withOptions(
                        TypeSelectionViewModel.optionsExcluding(readingType)
                    )
                )
            }
        } else {
            sheet.typeViewModel.viewState.value = sheet.typeViewModel.viewState.value.let {
                TypeSelectionViewModel.ViewState(
                    leftAxisSelectionData = it.leftAxisSelectionData.withOptions(
                        TypeSelectionViewModel.optionsExcluding(readingType)
                    ),
                    rightAxisSelectionData = TypeSelectionViewModel.ViewState.SelectionData(
                        choice = readingType,
                        availableOptions = TypeSelectionViewModel.optionsExcluding(it.leftAxisSelectionData.choice)
                    )
                )
            }
        }

        // At most two types, left first, with null choices dropped.
        val supportedTypes = sheet.typeViewModel.let {
            listOf(
                it.viewState.value.leftAxisSelectionData.choice,
                it.viewState.value.rightAxisSelectionData.choice,
            ).filterNotNullTo(arrayListOf())
        }
        val chartViewModel = sheet.chartViewModel
        // The filter must be replaced before refreshReadings so the reload uses the new types.
        chartViewModel.readingsFilter = chartViewModel.readingsFilter.withSupportedTypes(supportedTypes)
        chartViewModel.refreshReadings()
        val filterSelections = chartViewModel.filterSelectionsRepository
        // Stored as a comma-separated list, or null when nothing is selected
        val savedTypes = if (supportedTypes.isNotEmpty()) {
            // A type whose key is null contributes an empty entry, e.g. keys A and null give "A,".
            supportedTypes.joinToString(",") { it.getKey().orEmpty() }
        } else {
            null
        }
        filterSelections.sharedPreferences.edit().putString("filterSelectionGraphsSupportedTypes", savedTypes).apply()

        sheet.dismiss()
    }
}
