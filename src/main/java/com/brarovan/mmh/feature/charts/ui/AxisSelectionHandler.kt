package com.brarovan.mmh.feature.charts.ui

import androidx.core.os.bundleOf
import app.chart.data.ChartUnit
import app.charts.readingtype.ReadingTypeSheet

class AxisSelectionHandler(val fragment: ChartFragment): (ChartUnit) -> Unit{
    override fun invoke(it: ChartUnit) {
        val sheet = ReadingTypeSheet()
        // MmolUnit selects the left axis and MgDlUnit the right one. The string is passed
        // under KEY_AXIS.
        val axis = when (it){
            ChartUnit.MmolUnit -> "LEFT"
            ChartUnit.MgDlUnit -> "RIGHT"
        }
        sheet.arguments = (
            bundleOf(
                "KEY_AXIS" to axis
            )
        )
        sheet.show(
            fragment.childFragmentManager,
            ReadingTypeSheet::class.java.name
        )
    }
}
