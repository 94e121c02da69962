/*
 * Text-change callback for manual reading entry. It validates each new input against the currently
 * selected sample type through the fragment, then stores the returned string in enabled and the
 * raw text in textState.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.readings.model.SampleType2 as SampleType
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

class ManualEditTextHandler(
    private val fragment: ManualAddEditFragment,
    private val valueState: Boolean,
    private val readingState: MutableState<SampleType?>,
    private val enabled: MutableState<String?>,
    private val textState: MutableState<String?>,
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        val sampleType = readingState.value
        val ketoneString =
            fragment.validateKetone(it, sampleType, valueState)
        enabled.value = ketoneString
        textState.value = it
    }
}
