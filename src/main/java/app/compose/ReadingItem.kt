package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import com.google.accompanist.flowlayout.FlowRow
import com.brarovan.mmh.domain.model.ReadingModel
import glucose.format.GlucoseFormatter
import range2.MinMaxRange
import java.util.Date
import com.mymojohealth.app.R
import theme.interFontFamily

/**
 * Card for one reading. The value description, tag row and last-updated line are built here and
 * handed to the slot ReadingCard along with the click handler.
 */
@Composable
@Suppress("FunctionNaming")
fun ReadingCard(
    reading: ReadingModel,
    glucoseUnit: GlucoseUnit,
    ratioType: RatioType2,
    formatter: GlucoseFormatter,
    valueDescription: String,
    highlighted: Boolean,
    minMaxValue: MinMaxRange,
    formatDate: (Date) -> String,
    onReadingClick: (ReadingModel) -> Unit,
) {
    // The card background follows the system dark setting, not MaterialTheme colors, so it stays
    // black or white whatever theme wraps it.
    val containerColor: Color =
        if (isSystemInDarkTheme()) colorResource(R.color.black)
        else colorResource(R.color.white)

    val detail =
        if (isSystemInDarkTheme()) colorResource(R.color.white)
        else colorResource(R.color.text_color)

    // Padding comes before clickable, so the outer 16dp margin does not respond to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable { onReadingClick(reading) },
        shape = MaterialTheme.shapes.medium.copy(
            topStart = CornerSize(8.dp),
            topEnd = CornerSize(8.dp),
            bottomStart = CornerSize(8.dp),
            bottomEnd = CornerSize(8.dp),
        ),
        backgroundColor = containerColor,
    ) {
        // The three slot lambdas are passed by position. Their order must match the slot ReadingCard's
        // parameters, or the description, tags and date will land in the wrong slots.
        ReadingCard(
            reading,
            glucoseUnit,
            ratioType,
            formatter,
            highlighted,
            minMaxValue,
            {
                // The test tag is read from a string resource, so tests that look up this node
                // depend on that resource's value.
                Text(
                    text = valueDescription,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .align(Alignment.CenterHorizontally)
                        .testTag(stringResource(R.string.view_sanitizing_tag)),
                    color = detail,
                    fontFamily = interFontFamily,
                    textAlign = TextAlign.Center,
                )
            },
            {
                FlowRow(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    TagList(Modifier.padding(horizontal = 4.dp), reading.tags.orEmpty())
                }
            },
            {
                // The date text comes from the caller's [formatDate] applied to readingTime, then
                // goes into the last_reading string as its format argument.
                Text(
                    text = stringResource(R.string.last_reading, formatDate(reading.readingTime)),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = detail,
                    fontFamily = interFontFamily,
                    fontSize = 12.sp,
                )
            },
            onReadingClick,
        )
    }
}
