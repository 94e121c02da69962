/*
 * Four stateless composable buttons share one pattern. Each picks a ButtonColors pair from color
 * resources based on isSystemInDarkTheme. It passes that pair to a Material Button or TextButton.
 * It then draws its label with Text, reading the label color back from the same ButtonColors
 * through contentColor. Callers supply the label and click lambda. PrimaryButton uses the caller's
 * modifier as given, while the other three append height rules from the standard_component_height
 * dimension.
 */
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mymojohealth.app.R

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: @Composable (() -> Unit)? = null
) {
    // Dark theme uses ketone_night behind night_chip_text_color, and light theme uses
    // color_primary behind white. TextActionButton repeats this exact pair, so changing one
    // without the other makes the two styles diverge.
    val colors = if (isSystemInDarkTheme()) {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.ketone_night),
            contentColor = colorResource(id = R.color.night_chip_text_color)
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.color_primary),
            contentColor = colorResource(R.color.white)
        )
    }

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null icon only the text is laid out, with no leading gap. Otherwise the icon
            // is drawn first, followed by a spacing_small spacer.
            icon?.let {
                it()
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.spacing_small)))
            }
            // The text color is set explicitly from contentColor(enabled), so passing enabled =
            // false switches the label to the disabled content color from ButtonDefaults.
            Text(
                text = text,
                color = colors.contentColor(enabled).value,
                textAlign = TextAlign.Center
            )
        }
    }
}


@Composable
fun DangerButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both themes share danger_button_background, and only the text color differs between night
    // and day.
    val colors = if (isSystemInDarkTheme()) {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.danger_button_background),
            contentColor = colorResource(id = R.color.danger_button_text_night)
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.danger_button_background),
            contentColor = colorResource(id = R.color.danger_button_text)
        )
    }
    // There is no enabled parameter, so this button always accepts clicks. The caller's modifier
    // is extended to fill the width at the fixed standard_component_height.
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(dimensionResource(R.dimen.standard_component_height)),
        colors = colors
    ) {
        // contentColor(true) always yields the enabled text color, which matches a button that is
        // never disabled.
        Text(
            text = text,
            color = colors.contentColor(true).value
        )
    }
}

@Composable
fun TextActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val colors = if (isSystemInDarkTheme()) {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.ketone_night),
            contentColor = colorResource(R.color.night_chip_text_color)
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.color_primary),
            contentColor = colorResource(R.color.white)
        )
    }
    // heightIn sets only a minimum, so a long or wrapped label can make the button taller but
    // never shorter than standard_component_height.
    TextButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = dimensionResource(id = R.dimen.standard_component_height)),
        enabled = enabled,
        colors = colors
    ) {
        Text(
            text = text,
            color = colors.contentColor(enabled).value,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ChipButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The chip reverses the primary scheme. The color that fills PrimaryButton (ketone_night or
    // color_primary) becomes the chip's text color, over a lighter chip background.
    val colors = if (isSystemInDarkTheme()) {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.background_chip_night_color),
            contentColor = colorResource(R.color.ketone_night)
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.ketone_blue),
            contentColor = colorResource(R.color.color_primary)
        )
    }
    // The 1dp border uses the chip's content color in each theme. It ignores enabled, so it keeps
    // that color when the chip is disabled.
    val border = BorderStroke(
        1.dp,
        if (isSystemInDarkTheme()) colorResource(R.color.ketone_night) else colorResource(R.color.color_primary)
    )
    TextButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = dimensionResource(id = R.dimen.standard_component_height)),
        enabled = enabled,
        border = border,
        colors = colors
    ) {
        Text(
            text = text,
            color = colors.contentColor(enabled).value,
            textAlign = TextAlign.Center
        )
    }
}
