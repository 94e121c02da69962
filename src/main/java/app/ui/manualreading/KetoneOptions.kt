/*
 * Renders the urine ketone value picker: six colored options, each tied to a fixed value, then a
 * note and a clickable info row. A choice leaves only through updateKetonesValue, and the check
 * marks come back only through value, so the caller must feed its updated state back in for a
 * selection to appear.
 */
package app.ui.manualreading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mymojohealth.app.R
import app.compose.Section
import app.compose.Label as SectionTitle

/**
 * Stateless apart from the remembered click callbacks: the current value and the GKI flag both
 * come from the caller.
 */
@Composable
fun KetonesSection(
    value: Double?,
    updateKetonesValue: (Double?) -> Unit,
    isGki: Boolean,
    onInfoButtonClicked: () -> Unit
) {
    SectionTitle(stringResource(R.string.value))
    Section(
        modifier = Modifier.testTag(stringResource(R.string.view_sanitizing_tag)),
    ) {
        Column {
            // An option is checked only when value equals its constant exactly: 0.0, 0.5, 1.5,
            // 4.0, 8.0 or 16.0. A null or an in-between value such as 2.0 leaves every option
            // unchecked. isGki is passed unchanged to each option.
            UrineReadingOption(
                onClick = remember(updateKetonesValue) { SetDoubleToZero(updateKetonesValue) },
                color = colorResource(R.color.urine_option_negative),
                contentDescription = stringResource(R.string.amount_of_ketones_negative),
                isChecked = value == 0.0,
                gkiEnabled = isGki
            )
            // remember keyed on updateKetonesValue keeps each click callback the same object
            // across recompositions and rebuilds it only when a new callback is passed in.
            UrineReadingOption(
                onClick = remember(updateKetonesValue) { SetDoubleToHalf(updateKetonesValue) },
                color = colorResource(R.color.urine_option_trace),
                contentDescription = stringResource(R.string.amount_of_ketones_trace),
                isChecked = value == .5,
                gkiEnabled = isGki
            )
            UrineReadingOption(
                onClick = remember(updateKetonesValue) { SetDoubleToOneAndHalf(updateKetonesValue) },
                color = colorResource(R.color.urine_option_small),
                contentDescription = stringResource(R.string.amount_of_ketones_small),
                isChecked = value == 1.5,
                gkiEnabled = isGki
            )
            UrineReadingOption(
                onClick = remember(updateKetonesValue) { FourDoubleCallback(updateKetonesValue) },
                color = colorResource(R.color.urine_option_moderate),
                contentDescription = stringResource(R.string.amount_of_ketones_moderate),
                isChecked = value == 4.0,
                gkiEnabled = isGki
            )
            UrineReadingOption(
                onClick = remember(updateKetonesValue) { EightDoubleCallback(updateKetonesValue) },
                color = colorResource(R.color.urine_option_large),
                contentDescription = stringResource(R.string.amount_of_ketones_large),
                isChecked = value == 8.0,
                gkiEnabled = isGki
            )
            UrineReadingOption(
                onClick = remember(updateKetonesValue) { SixteenDoubleCallback(updateKetonesValue) },
                color = colorResource(R.color.urine_option_larger),
                contentDescription = stringResource(R.string.amount_of_ketones_larger),
                isChecked = value == 16.0,
                gkiEnabled = isGki
            )
            Text(
                text = stringResource(R.string.compare_with_chart_not_phone_message),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_small)),
                fontWeight = FontWeight.Light,
                style = MaterialTheme.typography.subtitle2
            )
            // The whole row, icon and text together, is the click target for onInfoButtonClicked.
            // Padding comes before clickable, so the space above stays outside the touch area.
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.spacing_normal))
                    .clickable(onClick = onInfoButtonClicked),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the icon as decorative, so the text beside it
                // describes the row. In dark theme the icon is tinted ketone_night; otherwise
                // Color.Unspecified applies no tint and keeps the drawable's own colors.
                Icon(
                    painter = painterResource(R.drawable.icon_info),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (isSystemInDarkTheme()) colorResource(R.color.ketone_night) else Color.Unspecified
                )
                Text(
                    text = stringResource(R.string.difference_between_ketones_message),
                    fontWeight = FontWeight.Light,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }
}
