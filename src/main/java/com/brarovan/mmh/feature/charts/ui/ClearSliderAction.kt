/*
 * Sets the slider float state to -1f, the same value ResetSliderAction writes.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.runtime.MutableFloatState

class ClearSliderAction(val sliderState: MutableFloatState): () -> Unit{
    override fun invoke() {
        sliderState.floatValue = -1f
    }
}
