/*
 * Text callback. It validates the typed value as a ketone entry against the current sample type,
 * stores the result in `labelState`, saves the text in `nameState`, then recomputes the derived
 * value from the shared states.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.readings.model.GlucoseUnit
import app.readings.model.SampleType2
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

class ManualEditSubmitLambda(
    val fragment: ManualAddEditFragment,
    val enabled: Boolean,
    val typeState: MutableState<SampleType2>,
    val labelState: MutableState<String?>,
    val nameState: MutableState<String>,
    val noteState: MutableState<String>,
    val categoryState: MutableState<GlucoseUnit>,
    val valueState: MutableState<Double?>
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Validation uses the raw argument, so it does not depend on `nameState` being updated
        // yet.
        labelState.value = fragment.validateKetone(value, typeState.value, enabled)
        nameState.value = value
        // Runs after `nameState` is set, so the recomputation reads the new text.
        fragment.updateComputedValue(
            nameState, noteState, categoryState, valueState
        )
    }
}
