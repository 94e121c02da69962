/*
 * Writes the given index, unchanged, into the slider float state.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.runtime.MutableFloatState

class UpdateSliderOffset(val sliderState: MutableFloatState): (Float) -> Unit{
    override fun invoke(index: Float) {
        sliderState.floatValue = index
    }
}
