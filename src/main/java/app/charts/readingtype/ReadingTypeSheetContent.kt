/*
 * Shows the reading-type picker for one chart axis, collecting the type view model's state so the
 * list recomposes on each change. The sheet's axis unit picks the side: MmolUnit means the left
 * axis, and any other unit the right one.
 */
package app.charts.readingtype

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.chart.data.ChartUnit
import com.mymojohealth.app.R

/**
 * The sheet's list for its axis: the axis's options, and "none" on the right axis, which may stay
 * empty.
 */
@Composable
fun ReadingTypeSheetContent(sheet: ReadingTypeSheet) {
    val viewState by sheet.typeViewModel.viewState.collectAsState()
    val isLeft = ReadingTypeSheet.axisTypeOf(sheet) == ChartUnit.MmolUnit
    val selection = if (isLeft) viewState.leftAxisSelectionData else viewState.rightAxisSelectionData
    // Clicks and closing go to handler objects that hold the sheet, and the right axis's choices
    // end with a null entry.
    ReadingTypeSelector(
        axisName = stringResource(if (isLeft) R.string.chart_axis_left else R.string.chart_axis_right),
        availableChoices = if (isLeft) selection.availableOptions else selection.availableOptions + null,
        selected = selection.choice,
        ratioType = sheet.chartViewModel.labelFormat(),
        onOptionChosen = TypeSelectionClickHandler(sheet),
        onCloseIconClick = DismissSheetAction(sheet),
    )
}
