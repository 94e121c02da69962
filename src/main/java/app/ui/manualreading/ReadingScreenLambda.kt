/*
 * Composable content function that, when invoked, renders the fragment's `EditScreen`, passing
 * `formState` and the `config` scroll state unchanged.
 */
package app.ui.manualreading

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import glucose.format.GlucoseFormatter as FormState
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

class ReadingScreenLambda(
    val fragment: ManualAddEditFragment,
    val formState: FormState,
    val config: ScrollState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.EditScreen(formState, config)
    }
}
