/*
 * Draws a date range bar with three parts: a left chevron for the previous range, a centred label
 * for the current range and a right chevron for the next range. The caller supplies all navigation
 * callbacks. The label is tappable only when onRangeClicked is given. The next chevron is coloured
 * and enabled only while the range end lies more than a day in the past. Dates are shown in the
 * default locale's medium date style.
 */
package app.charts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.mymojohealth.app.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit

@Composable
fun DateRangeSelector(
    rangeStart: ZonedDateTime,
    rangeEnd: ZonedDateTime,
    onPreviousRangeClicked: () -> Unit,
    onNextRangeClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onRangeClicked: (() -> Unit)? = null

) {
    // The formatter is created once and kept across recompositions, so the locale captured on
    // first composition stays in use. component1() below simply reads the state's value.
    val formatter = remember { mutableStateOf(
        DateTimeFormatter.ofLocalizedDate(
            FormatStyle.MEDIUM
        )
    ) }
    // In dark theme the background is ketone_night, otherwise color_primary. The previous chevron
    // always uses it, and the next chevron uses it only while enabled.
    val rangeBackground = if (isSystemInDarkTheme()) colorResource(R.color.ketone_night) else colorResource(
        R.color.color_primary
    )
    val cornerRadius = 10.dp
    // IntrinsicSize.Min makes the row as tall as its tallest child, so the label Box's
    // fillMaxHeight matches the chevrons. The traversal group keeps accessibility focus moving
    // through the three parts together.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .semantics { isTraversalGroup = true }
    ) {
        // The same right-pointing chevron is rotated 180 degrees to point left. Its background is
        // applied before the padding, so the coloured rounded square covers the full 32dp.
        Icon(
            painter = painterResource(id = R.drawable.icon_chevron_right),
            contentDescription = null,
            tint = colorResource(R.color.tile_light_gray),
            modifier = Modifier
                .size(32.dp)
                .background(
                    color = rangeBackground,
                    shape = RoundedCornerShape(cornerRadius)
                )
                .padding(cornerRadius)
                .rotate(180f)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(
                        bounded = false,
                        radius = 16.dp
                    ),
                    role = Role.Button,
                    onClick = onPreviousRangeClicked
                )
                .testTag("moveRangeToPast")
        )
        // The clickable modifier is appended only when onRangeClicked is non-null. Otherwise a
        // bare Modifier is chained, so the label has no ripple and no button role.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxHeight().then(
                (
                        if (onRangeClicked != null) {
                            Modifier
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = ripple(
                                        color = colorResource(R.color.ketone_night)
                                    ),
                                    role = Role.Button,
                                    onClick = onRangeClicked
                                )
                        } else {
                            Modifier
                        }
                        ))
        ) {
            // DAYS.between counts whole 24-hour spans and truncates. A range from 00:00 to 23:59
            // of the same day gives 0, and so does an end before its start plus a few hours.
            val minDays = ChronoUnit.DAYS.between(rangeStart, rangeEnd)
            // Below one full day only the start date is shown. Otherwise both dates are shown,
            // joined by a dash, for example a 48-hour range giving two distinct dates.
            val rangeText = if (minDays < 1) { //offset < 24 hours
                rangeStart.format(formatter.component1())
            } else {
                "${rangeStart.format(formatter.component1())} - ${rangeEnd.format(formatter.component1())}"
            }
            // The text colour follows the theme, using white in dark mode and text_color
            // otherwise. Horizontal padding keeps the label clear of the chevrons.
            Text(
                text = rangeText,
                color = if (isSystemInDarkTheme()) colorResource(R.color.white) else colorResource(R.color.text_color),
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.spacing_small)
                    )
                    .testTag("rangeText")
            )
        }

        // The next range is only reachable while the current range ends more than a day ago
        val isRangeCurrent = remember(rangeEnd) { mutableStateOf(rangeEnd.isBefore(ZonedDateTime.now().minusDays(1))) }
        // The flag is keyed on rangeEnd, so it is evaluated again only when rangeEnd changes. With
        // rangeEnd 25 hours before now it is true, giving the primary background and a clickable
        // button. With rangeEnd 23 hours before now it is false, giving dark_gray and a disabled
        // click.
        Icon(
            painter = painterResource(id = R.drawable.icon_chevron_right),
            contentDescription = null,
            tint = colorResource(R.color.tile_light_gray),
            modifier = Modifier
                .size(32.dp)
                .background(
                    color = if (isRangeCurrent.component1()) rangeBackground else colorResource(R.color.dark_gray),
                    shape = RoundedCornerShape(cornerRadius)
                )
                .padding(cornerRadius)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(
                        bounded = false,
                        radius = 16.dp
                    ),
                    enabled = isRangeCurrent.component1(),
                    role = Role.Button,
                    onClick = onNextRangeClicked
                )
                .testTag("moveRangeToFuture")
        )
    }
}
