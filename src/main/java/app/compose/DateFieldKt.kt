/*
 * Renders a bordered, clickable row that shows a date or date-time next to a calendar icon. The
 * selected flag controls three things together: the border colour, whether clicks reach onClick,
 * and the row's opacity. With showTime, the text uses the locale's SHORT date-time format.
 * Otherwise it uses the MEDIUM date-only format.
 */
package app.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun DateField(
    value: ZonedDateTime,
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showTime: Boolean = true
) {
    // Both themes use the same selected colour. Only the unselected colour differs, and in the
    // light theme it is gray at half opacity.
    val borderColor = if (isSystemInDarkTheme()) {
        if (selected) {
            colorResource(id = R.color.input_field_gray)
        } else {
            colorResource(id = R.color.icon_dark_gray)
        }
    } else {
        if (selected) {
            colorResource(id = R.color.input_field_gray)
        } else {
            colorResource(id = R.color.gray)
                .copy(alpha = 0.5f)
        }
    }

    // The caller's modifier is chained after border, clickable and alpha with then, so a size or
    // padding it sets applies inside the border and the faded area.
    Row(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = MaterialTheme.shapes.small
            )
            .clickable(
                enabled = selected,
                onClick = onClick
            )
            .alpha(
                alpha = if (selected) {
                    1f
                } else {
                    // An unselected field is drawn at 60% opacity and also ignores clicks.
                    0.6f
                }
            ) then modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Spacer(
            modifier = Modifier
                .width(width = dimensionResource(id = R.dimen.spacing_normal))
        )

        val iconSize = 18.dp

        Icon(
            painter = painterResource(id = R.drawable.icon_calendar),
            contentDescription = null,
            modifier = Modifier
                .size(size = iconSize),
            tint = colorResource(id = R.color.color_primary)
        )

        val start = 20.dp

        // With alignByBaseline the text sits on its first baseline within the row, while the icon
        // stays vertically centred.
        Text(
            text = if (showTime) {
                // Only the date-time text goes through capitalize, which uppercases its first
                // character.
                value.format(
                    DateTimeFormatter.ofLocalizedDateTime(
                        FormatStyle.SHORT
                    )
                ).capitalize()
            } else {
                // The date-only text uses the MEDIUM style and is not capitalized.
                value.format(
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                )
            },
            modifier = Modifier
                .alignByBaseline()
                .padding(
                    start = start
                ),
            fontSize = 16.sp
        )
    }
}
