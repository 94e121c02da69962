/*
 * Draws a sheet body that lets the user pick one reading type for a chart axis: a title row with a
 * close button, a description naming the axis, then one radio row per entry of availableChoices.
 * The composable keeps no state of its own; the selection comes in through selected and every tap
 * is reported through onOptionChosen, so the caller must update selected for the radio mark to
 * move. A null entry is a real option and is shown with the none label.
 */
package app.charts.readingtype

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.SmallCloseButton
import app.readings.model.RatioType2 as RatioType
import com.brarovan.mmh.domain.model.ReadingType2 as ReadingType
import com.mymojohealth.app.R
import extensions.ratioTypeLabel

@Composable
fun ReadingTypeSelector(
    axisName: String,
    availableChoices: List<ReadingType?>,
    selected: ReadingType?,
    ratioType: RatioType,
    onOptionChosen: (ReadingType?) -> Unit,
    onCloseIconClick: () -> Unit
) {
    val space8 = 8.dp
    // All padding and the corner radius derive from this 8 dp step, giving 16 dp for the outer
    // padding and the divider insets.
    val space16 = space8 * 2

    Column(
        modifier = Modifier
            .padding(space16)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.select_reading_type_title),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The close button only calls onCloseIconClick; dismissing the sheet is left to that
            // callback.
            SmallCloseButton(onCloseIconClick)
        }
        Text(
            text = stringResource(
                R.string.select_reading_type_description,
                axisName
            ),
            modifier = Modifier
                .padding(vertical = space8)
        )
        // In dark theme the option list sits on black; otherwise its background is transparent and
        // the sheet colour shows through.
        val backgroundColor =
            colorResource(if (isSystemInDarkTheme()) R.color.black else R.color.transparent)
        Spacer(
            modifier = Modifier.height(space8)
        )
        Column(
            modifier = Modifier.background(backgroundColor, RoundedCornerShape(space8))
        ) {
            availableChoices.forEach { choice ->
                // A null choice stands for "no reading type"
                val text = choice?.ratioTypeLabel(LocalContext.current, ratioType)
                    ?: stringResource(R.string.reading_type_none)
                // Tapping anywhere in the row and tapping the radio button both report the same
                // choice to onOptionChosen.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(space8)
                        .clickable {
                            onOptionChosen.invoke(choice)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = choice == selected,
                        onClick = {
                            onOptionChosen.invoke(choice)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor =
                            colorResource(if (isSystemInDarkTheme()) R.color.ketone_night else R.color.color_primary)
                        )
                    )
                    Text(
                        text = text
                    )
                }
                // A divider follows every row, including the last one.
                Divider(
                    modifier = Modifier
                        .padding(horizontal = space16)
                )
            }
        }
    }
}
