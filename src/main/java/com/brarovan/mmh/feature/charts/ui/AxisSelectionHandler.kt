package com.brarovan.mmh.feature.charts.ui

import androidx.core.os.bundleOf
import app.chart.data.ChartUnit
import app.charts.readingtype.ReadingTypeSheet

class AxisSelectionHandler(val fragment: ChartFragment): (ChartUnit) -> Unit{
    override fun invoke(it: ChartUnit) {
        val sheet = ReadingTypeSheet()
        // MmolUnit selects the left axis and SecondaryUnit the right one. The string is passed
        // under KEY_AXIS.
        val axis = when (it){
            ChartUnit.MmolUnit -> "LEFT"
            ChartUnit.SecondaryUnit -> "RIGHT"
        }
        sheet.h0(
            bundleOf(
                "KEY_AXIS" to axis
            )
        )
        sheet.p0(
            fragment.w(),
            ReadingTypeSheet::class.java.name
        )
    }
}
