/*
 * Renders the glucose and ketones value entry for a manual reading. Each of the two input fields
 * appears only when its show flag is set, takes its text from the caller and sends every edit back
 * through its update callback. Each also shows its error text when that is non-null, and both
 * follow the shared enabled flag. When both fields are shown, a third field that is always
 * disabled displays the ratio the caller supplies, so this composable computes nothing and keeps
 * no state of its own.
 */
package app.ui.manualreading

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import com.mymojohealth.app.R
import app.compose.Label
import app.compose.Section
import app.compose.ValueTextField
import labels.stringRes
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2 as RatioType

@Composable
fun glucoseKetonesSection(
    showGlucose: Boolean,
    glucoseValue: String,
    glucoseUnit: GlucoseUnit,
    updateGlucoseValue: (String) -> Unit,
    glucoseError: String?,
    showKetones: Boolean,
    ketonesValue: String,
    updateKetonesValue: (String) -> Unit,
    ketonesError: String?,
    ratioValue: String?,
    ratioType: RatioType,
    enabled: Boolean,
) {
    Label(stringResource(R.string.value))
    Section {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.Start) {
            if (showGlucose) {
                val glucoseInputHint = stringResource(R.string.glucose).lowercase()
                // Only the first letter is raised here, so a multi-word hint keeps its later words
                // lowercase, unlike the breath ketones hint; e.g. "GLUCOSE" becomes "Glucose".
                val glucoseInputHintFormatted = glucoseInputHint.capitalize(Locale.current)
                val glucoseUnitFormatted = stringResource(glucoseUnit.stringRes())
                ValueTextField(
                    value = glucoseValue,
                    onValueChange = updateGlucoseValue,
                    enabled = enabled,
                    modifier = Modifier.testTag(stringResource(R.string.view_sanitizing_tag)),
                    label = glucoseInputHintFormatted,
                    suffix = glucoseUnitFormatted,
                    errorText = glucoseError
                )
            }
            if (showKetones) {
                val ketoneInputHint = stringResource(R.string.ketones).lowercase()
                val ketoneInputHintFormatted = ketoneInputHint.capitalize(Locale.current)
                // The ketones suffix is always the MMOLL unit name, whatever glucoseUnit is; only
                // the glucose suffix follows the caller's unit.
                val ketoneUnitFormatted = stringResource(GlucoseUnit.MMOLL.stringRes())
                ValueTextField(
                    value = ketonesValue,
                    onValueChange = updateKetonesValue,
                    enabled = enabled,
                    modifier = Modifier.testTag(stringResource(R.string.view_sanitizing_tag)),
                    label = ketoneInputHintFormatted,
                    suffix = ketoneUnitFormatted,
                    errorText = ketonesError
                )
            }
            // The ratio needs both readings, so it is hidden when either input is; a null
            // ratioValue shows as an empty field.
            if (showGlucose && showKetones) {
                // Read-only display of the computed ratio
                TextField(
                    value = ratioValue ?: "",
                    onValueChange = {},
                    modifier = Modifier
                        .alpha(0.6f)
                        .fillMaxHeight()
                        .testTag(stringResource(R.string.view_sanitizing_tag)),
                    enabled = false,
                    label = { Text(text = ratioType.toString()) },
                    placeholder = {},
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = if (isSystemInDarkTheme()) colorResource(R.color.black) else colorResource(R.color.tile_light_gray)
                    )
                )
            }
        }
    }
}
