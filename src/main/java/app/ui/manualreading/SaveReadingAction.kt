/*
 * Saves the manual reading form by first taking a snapshot of every field's Compose state. It then
 * either hands the raw texts to the view model's edit coroutine or builds new glucose and ketone
 * readings itself and saves them. The sample type decides what is built: only blood samples yield
 * glucose, and the ketone text and unit come from the field that matches the type. Both save paths
 * run on the IO dispatcher in the view model's scope.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.ReadingValue
import app.readings.model.SampleType2 as SampleType
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel
import com.brarovan.mmh.feature.manualAddEditReading.saveReadingCoroutine
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tags.TagList

internal class SaveReadingAction(
    private val fragment: ManualAddEditFragment,
    private val glucoseValue: MutableState<String>,
    private val glucoseUnit: MutableState<GlucoseUnit>,
    private val bloodKetoneValue: MutableState<String>,
    private val otherKetoneValue: MutableState<String>,
    private val breathKetoneValue: MutableState<String>,
    private val breathKetonesUnit: MutableState<GlucoseUnit>,
    private val timestamp: MutableState<ZonedDateTime>,
    private val notes: MutableState<String>,
    private val tagsState: MutableState<TagList>,
    private val sampleType: MutableState<SampleType>,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Every state value is read once here, on the calling thread, so the coroutines below work
        // on a snapshot that later edits to the form cannot change.
        val capturedGlucoseValue = glucoseValue.value
        val capturedGlucoseUnit = glucoseUnit.value
        val capturedBloodKetone = bloodKetoneValue.value
        val capturedOtherKetone = otherKetoneValue.value
        val capturedBreathKetone = breathKetoneValue.value
        val capturedBreathUnit = breathKetonesUnit.value
        val capturedTimestamp = timestamp.value
        val capturedNotes = notes.value
        val capturedTags = tagsState.value
        val capturedSampleType = sampleType.value

        viewModel.uiState.value = ReadingViewModel.UiState.Failed
        // A non-null readingState takes the edit path, which passes raw strings to
        // saveReadingCoroutine; otherwise new readings are built here.
        if (viewModel.readingState != null) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.saveReadingCoroutine(
                    capturedGlucoseValue,
                    capturedBreathKetone,
                    capturedBloodKetone,
                    capturedTags,
                    capturedNotes,
                    capturedTimestamp,
                    capturedSampleType,
                )
            }
        } else {
            val primaryReading = if (!capturedGlucoseValue.isNullOrBlank() &&
                capturedSampleType == SampleType.BLOOD
            ) {
                val glucoseReading = ReadingValue(
                    capturedGlucoseValue.toDouble(),
                    capturedGlucoseUnit,
                )
                // Passes both the entered value with its unit and the result of convertGlucoseUnit
                // for that value.
                ReadingViewModel.createReading(
                    ReadingKind.GLUCOSE,
                    capturedTags,
                    capturedNotes,
                    glucoseReading,
                    ReadingViewModel.convertGlucoseUnit(glucoseReading),
                    capturedTimestamp,
                    capturedSampleType,
                )
            } else {
                null
            }

            // Blood and urine samples use MMOLL with their own text fields, and breath samples use
            // the unit picked for breath; any other type gives a null level, so no ketone reading
            // is made.
            val (ketoneLevel, ketoneUnit) = when (capturedSampleType) {
                SampleType.BLOOD -> capturedBloodKetone to GlucoseUnit.MMOLL
                SampleType.URINE -> capturedOtherKetone to GlucoseUnit.MMOLL
                SampleType.BREATH_PPM, SampleType.BREATH_ACE ->
                    capturedBreathKetone to capturedBreathUnit

                else -> null to GlucoseUnit.MMOLL
            }
            // Null or blank text yields no ketone reading; for example, URINE with otherKetone
            // "1.2" gives ReadingValue(1.2, MMOLL).
            val secondaryReading = if (ketoneLevel.isNullOrBlank()) {
                null
            } else {
                ReadingViewModel.createReading(
                    ReadingKind.KETONE,
                    capturedTags,
                    capturedNotes,
                    ReadingValue(ketoneLevel.toDouble(), ketoneUnit),
                    null,
                    capturedTimestamp,
                    capturedSampleType,
                )
            }

            // Either reading may be null here; for example, a breath sample with a blank value
            // passes two nulls.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.saveReading(primaryReading, secondaryReading)
            }
        }
    }
}
