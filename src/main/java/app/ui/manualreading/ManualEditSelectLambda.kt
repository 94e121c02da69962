/*
 * Callback for choosing a glucose unit. It stores the chosen unit in `categoryState`, re-runs the
 * fragment's glucose validation over the shared form states, then recomputes the derived value.
 * The state holders are shared with the form, so each write is visible to whatever reads them.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.readings.model.GlucoseUnit
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

class ManualEditSelectLambda(
    val categoryState: MutableState<GlucoseUnit>,
    val titleState: MutableState<String>,
    val descriptionState: MutableState<String?>,
    val noteState: MutableState<String>,
    val valueState: MutableState<Double?>,
    val fragment: ManualAddEditFragment,
    val enabled: Boolean
) : (GlucoseUnit) -> Unit {
    override fun invoke(value: GlucoseUnit) {
        // Written first, because the calls below receive `categoryState` itself and must see the
        // new unit, not the previous one.
        categoryState.value = value
        ManualAddEditFragment.validateGlucose(
            titleState, categoryState, descriptionState, noteState, valueState,
            fragment, enabled
        )
        fragment.updateComputedValue(noteState, titleState, categoryState, valueState)
    }
}
