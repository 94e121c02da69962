package app.ui.manualreading

import a0.v1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.readings.form.FormState
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

class ReadingScreenLambda(
    val fragment: ManualAddEditFragment,
    val formState: FormState,
    val config: v1_2,
    val flags: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // Bit 0 is forced on before updateChangedFlags; the incoming changed argument is not used.
        val default = flags or 1
        val result: Int = updateChangedFlags(default)
        fragment.EditScreen(formState, config, composer, result)
    }
}
