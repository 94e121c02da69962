/*
 * Handles a breath-ketone unit pick: it maps the unit to a breath sample type and stores both in
 * shared Compose state. It then re-runs the fragment's ketone validation on the current text, so
 * the shown message follows the new unit.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.readings.model.GlucoseUnit
import app.readings.model.SampleType2 as SampleType
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

internal class BreathUnitChangeHandler(
    private val fragment: ManualAddEditFragment,
    private val isEditing: Boolean,
    private val sampleType: MutableState<SampleType>,
    private val unit: MutableState<GlucoseUnit>,
    private val valueText: MutableState<String>,
    private val displayText: MutableState<String?>,
) : (GlucoseUnit) -> Unit {
    override fun invoke(selectedUnit: GlucoseUnit) {
        // ACE selects BREATH_ACE, and every other unit falls back to BREATH_PPM.
        val selectedType =
            if (selectedUnit == GlucoseUnit.ACE) SampleType.BREATH_ACE else SampleType.BREATH_PPM
        sampleType.value = selectedType
        unit.value = selectedUnit
        displayText.value =
            fragment.validateKetone(valueText.value, sampleType.value, isEditing)
    }
}
