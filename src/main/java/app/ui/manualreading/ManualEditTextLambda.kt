/*
 * Text callback. It saves the typed value in `textState` and re-runs the fragment's glucose
 * validation over the shared form states. Unlike the unit and ketone callbacks, it does not
 * recompute the derived value.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.readings.model.GlucoseUnit
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

class ManualEditTextLambda(
    val textState: MutableState<String>,
    val categoryState: MutableState<GlucoseUnit>,
    val titleState: MutableState<String?>,
    val descriptionState: MutableState<String>,
    val valueState: MutableState<Double?>,
    val fragment: ManualAddEditFragment,
    val enabled: Boolean
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Set before validating, because validation receives `textState` and should see the new
        // text.
        textState.value = value
        ManualAddEditFragment.validateGlucose(
            textState, categoryState, titleState, descriptionState, valueState,
            fragment, enabled
        )
    }
}
