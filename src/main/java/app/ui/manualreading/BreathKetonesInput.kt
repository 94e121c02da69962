/*
 * Renders the breath ketones value entry: a label, then one full-width text field whose hint is
 * the localized breath ketones string in title case and whose suffix is the name of the given
 * unit. The field shows whatever string the caller holds and sends every edit through
 * updateBreathKetonesValue. It shows breathKetonesError when that is non-null, so the caller owns
 * both the value state and its validation.
 */
package app.ui.manualreading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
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

@Composable
fun breathKetonesSection(
    breathKetonesValue: String,
    breathKetonesUnit: GlucoseUnit,
    updateBreathKetonesValue: (String) -> Unit,
    breathKetonesError: String?
) {
    Label(stringResource(R.string.value))
    Section {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.Start) {
            // Lowercased first so the per-word capitalization below gives even title case, e.g.
            // "BREATH KETONES" becomes "breath ketones" and then "Breath Ketones".
            val breathKetonesInputHint = stringResource(R.string.breath_ketones).lowercase()
            val locale = Locale.current
            // Capitalize every word of the hint
            val breathKetonesInputHintFormatted = breathKetonesInputHint.split(" ").joinToString(" ") { it.capitalize(locale) }
            val breathKetonesUnitFormatted = stringResource(breathKetonesUnit.stringRes())
            // Always enabled, unlike the glucose and ketones fields, which follow their enabled
            // flag.
            ValueTextField(
                value = breathKetonesValue,
                onValueChange = updateBreathKetonesValue,
                enabled = true,
                modifier = Modifier.testTag(stringResource(R.string.view_sanitizing_tag)),
                label = breathKetonesInputHintFormatted,
                suffix = breathKetonesUnitFormatted,
                errorText = breathKetonesError
            )
        }
    }
}
