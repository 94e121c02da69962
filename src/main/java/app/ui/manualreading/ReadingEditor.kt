/*
 * The editor keeps only three pieces of local state, each held with remember: whether the date
 * picker shows, whether the tag dialog shows, and the tag being typed. Everything else comes in as
 * a value with a matching callback. isInitialValue switches between new-reading mode (sample type
 * chips, unit picker, fields always enabled, no delete or hide button) and editing.
 * sampleTypeValue selects which value section is drawn.
 */
package app.ui.manualreading

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.compose.ChipButton
import app.compose.DangerButton
import app.compose.DateField
import app.compose.DateTimePicker
import app.compose.Label
import app.compose.TextActionButton
import app.compose.UnitPicker
import app.compose.ValueTextField
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import app.readings.model.SampleType2
import app.tags.TagList
import com.google.accompanist.flowlayout.FlowRow
import com.mymojohealth.app.R
import java.time.ZonedDateTime

/**
 * The manual reading form: testing method (new readings only), the values of the chosen sample
 * type, date and time, notes and tags, then save, delete (readings entered by hand) or hide and
 * unhide (other readings), and cancel. The fields hold no state of their own; each change goes to
 * its callback.
 */
@Composable
fun ReadingEditor(
    scrollState: ScrollState,
    isValueReading: Boolean,
    isFlagged: Boolean,
    isInitialValue: Boolean,
    sampleTypeValue: SampleType2,
    isPrimaryEnabled: Boolean,
    glucoseValue: String,
    glucoseUnit: GlucoseUnit,
    onGlucoseValueChange: (String) -> Unit,
    onGlucoseUnitChange: (GlucoseUnit) -> Unit,
    glucoseError: String?,
    isSecondaryEnabled: Boolean,
    ketoneValue: String,
    onKetoneValueChange: (String) -> Unit,
    sampleError: String?,
    oneVsK: String?,
    unit: RatioType2,
    breathKetoneValue: String,
    onBreathKetoneValueChange: (String) -> Unit,
    kgiValue: String,
    onKgiValueChange: (String) -> Unit,
    kgiUnit: GlucoseUnit,
    onKgiUnitChange: (GlucoseUnit) -> Unit,
    isValidatedEntry: Boolean,
    onSaveClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onHideClick: () -> Unit,
    onUnhideClick: () -> Unit,
    onCancelClick: () -> Unit,
    onHelpClick: () -> Unit,
    tagListOptions: TagList,
    onTagListOptionsChange: (TagList) -> Unit,
    tagsList: TagList,
    onTagsListChange: (TagList) -> Unit,
    tags: String,
    onTagsChange: (String) -> Unit,
    readingDate: ZonedDateTime,
    onReadingDateChange: (ZonedDateTime) -> Unit,
    onSampleTypeChange: (SampleType2) -> Unit,
    onBackClick: () -> Unit,
) {
    val showDatePicker = remember { mutableStateOf(false) }
    val showTagsDialog = remember { mutableStateOf(false) }
    val newTag = remember { mutableStateOf("") }
    val keyboard = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(dimensionResource(R.dimen.spacing_normal)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_normal)),
    ) {
        TitleWithCloseButton(stringResource(R.string.edit_reading), onBackClick)

        if (isInitialValue) {
            // For each chip click, a fresh state seeded with the current sample type is filled in
            // by SampleTypeSelector and its value is reported. The kgiUnit state it also receives
            // is created anew for that click, and any change to it is not passed on.
            SampleTypeChips(sampleTypeValue) { method ->
                val picked = mutableStateOf(sampleTypeValue)
                SampleTypeSelector(mutableStateOf(kgiUnit), picked).invoke(method)
                onSampleTypeChange(picked.value)
            }
        }

        // For a new reading both blood fields are editable whatever isPrimaryEnabled and
        // isSecondaryEnabled say; when editing, those flags decide.
        when (sampleTypeValue) {
            SampleType2.BLOOD -> {
                if (isInitialValue) UnitPicker(glucoseUnit, onGlucoseUnitChange)
                glucoseKetonesSection(
                    isInitialValue || isPrimaryEnabled, glucoseValue, glucoseUnit, onGlucoseValueChange, glucoseError,
                    isInitialValue || isSecondaryEnabled, ketoneValue, onKetoneValueChange, sampleError,
                    oneVsK, unit, isValueReading,
                )
            }
            // Text that does not parse, for example "" or "abc", reaches the section as null, and
            // a null that the section reports back becomes ""; a value such as "0.5" passes
            // through as 0.5.
            SampleType2.URINE -> KetonesSection(
                breathKetoneValue.toDoubleOrNull(),
                { onBreathKetoneValueChange(it?.toString() ?: "") },
                isValueReading,
                onHelpClick,
            )
            SampleType2.BREATH_ACE, SampleType2.BREATH_PPM -> {
                // Choosing ACE reports BREATH_ACE and any other unit reports BREATH_PPM, always
                // before the unit itself is reported; the selector always shows kgiUnit, not
                // sampleTypeValue.
                renderBreathUnitSelector(kgiUnit) { breathUnit ->
                    onSampleTypeChange(if (breathUnit == GlucoseUnit.ACE) SampleType2.BREATH_ACE else SampleType2.BREATH_PPM)
                    onKgiUnitChange(breathUnit)
                }
                breathKetonesSection(kgiValue, kgiUnit, onKgiValueChange, sampleError)
            }
            else -> Unit
        }

        // The flag given to SetFlagTrue controls the picker below: picking reports the date and
        // then clears the flag, and cancelling only clears it.
        DateField(readingDate, SetFlagTrue(showDatePicker), true, Modifier.fillMaxWidth())
        if (showDatePicker.value) {
            DateTimePicker(
                onDateTimePicked = { onReadingDateChange(it); showDatePicker.value = false },
                onCancelled = { showDatePicker.value = false },
                time = readingDate,
            )
        }

        Label(stringResource(R.string.notes_and_tags))
        ValueTextField(
            value = tags,
            onValueChange = onTagsChange,
            enabled = true,
            label = stringResource(R.string.notes),
            singleLine = false,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        )
        // Chosen tags are shown as plain text here; they are changed through the field and the
        // dialog below.
        FlowRow {
            tagsList.forEach { tag -> Text(tag, Modifier.padding(dimensionResource(R.dimen.spacing_small))) }
        }
        // Typed text stays in newTag and is not reported until Done, when SubmitTagIfNotBlank gets
        // both tag lists and their callbacks.
        ValueTextField(
            value = newTag.value,
            onValueChange = SetStringStateAction(newTag),
            enabled = true,
            label = stringResource(R.string.title_tags),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = SubmitTagIfNotBlank(newTag, keyboard, tagsList, tagListOptions, onTagsListChange, onTagListOptionsChange),
            ),
        )
        ChipButton(stringResource(R.string.title_tags), SetFlagTrueAction(showTagsDialog))
        // Saving in the dialog replaces the selected tags and then closes it; dismissing closes it
        // without reporting anything.
        if (showTagsDialog.value) {
            TagSelectionDialog(
                selectedTags = tagsList,
                availableTags = tagListOptions,
                onDataSaveClick = { onTagsListChange(it); showTagsDialog.value = false },
                onDismissClick = { showTagsDialog.value = false },
            )
        }

        TextActionButton(stringResource(R.string.save), onSaveClick, Modifier.fillMaxWidth(), isValidatedEntry)
        if (!isInitialValue) {
            // The first matching case wins: a reading that is both a value reading and flagged
            // shows delete, not unhide.
            when {
                isValueReading -> DangerButton(stringResource(R.string.delete_reading), onDeleteClick)
                isFlagged -> TextActionButton(stringResource(R.string.unhide_reading), onUnhideClick, Modifier.fillMaxWidth())
                else -> DangerButton(stringResource(R.string.hide_reading), onHideClick)
            }
        }
        TextButton(onClick = onCancelClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.cancel_button_text))
        }
    }
}
