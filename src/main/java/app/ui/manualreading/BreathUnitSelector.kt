/*
 * Renders a labeled row where the user picks ACE or PPM as the breath unit. The caller owns the
 * selection: breathUnit decides which cell is highlighted, and taps are only reported through
 * updateBreathUnit. The highlight therefore moves only after the caller recomposes with the new
 * value. The two cells sit side by side inside a bordered card whose background turns black in
 * dark theme.
 */
package app.ui.manualreading

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R
import app.readings.model.GlucoseUnit
import labels.stringRes

/**
 * Every tap calls updateBreathUnit with that cell's unit, even when the cell is already selected,
 * because onValueChange ignores the toggled boolean it receives.
 */
@Composable
fun renderBreathUnitSelector(
    breathUnit: GlucoseUnit,
    updateBreathUnit: (GlucoseUnit) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.spacing_small)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(R.string.breath_unit))
        Card(
            border = BorderStroke(1.dp, colorResource(R.color.color_primary)),
            backgroundColor = if (isSystemInDarkTheme()) {
                colorResource(R.color.black)
            } else {
                MaterialTheme.colors.surface
            }
        ) {
            // IntrinsicSize.Min on height lets each divider's fillMaxHeight match the tallest
            // cell. On width it keeps the card as narrow as its content, so the weight(1f) cells
            // split that width equally instead of stretching across the row.
            Row(modifier = Modifier.height(IntrinsicSize.Min).width(IntrinsicSize.Min)) {
                // One toggle cell per unit, separated by vertical dividers
                listOf(GlucoseUnit.ACE, GlucoseUnit.PPM).forEachIndexed { index, unit ->
                    val isSelected = unit == breathUnit
                    // The selected cell gets a faint primary tint at 8% alpha; unselected cells
                    // stay transparent so the card background shows through.
                    val backgroundColor = if (isSelected) {
                        colorResource(R.color.color_primary).copy(alpha = 0.08f)
                    } else {
                        Color.Transparent
                    }
                    // Unselected labels use onSurface at 60% alpha so they read as inactive next
                    // to the primary-coloured selected label.
                    val textColor = if (isSelected) {
                        colorResource(R.color.color_primary)
                    } else {
                        MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                    }
                    // Dividers go only between cells, so with two units a single divider is drawn,
                    // just before PPM.
                    if (index != 0) {
                        Divider(
                            color = colorResource(R.color.color_primary),
                            modifier = Modifier.fillMaxHeight().width(1.dp)
                        )
                    }
                    // toggleable supplies click handling and on/off semantics for accessibility,
                    // with value reporting whether this cell is the current unit.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(backgroundColor, RectangleShape)
                            .toggleable(
                                value = isSelected,
                                onValueChange = { updateBreathUnit(unit) }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(unit.stringRes()),
                            fontSize = 12.sp,
                            modifier = Modifier.padding(
                                vertical = dimensionResource(R.dimen.spacing_medium),
                                horizontal = dimensionResource(R.dimen.spacing_normal)
                            ),
                            color = textColor
                        )
                    }
                }
            }
        }
    }
}
