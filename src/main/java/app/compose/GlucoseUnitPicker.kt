/*
 * Renders a labelled row for choosing the glucose unit: the caption sits at the start and a
 * bordered card at the end holds a segmented control with one cell for GlucoseUnit.MGDL and one
 * for GlucoseUnit.MMOLL. The caller owns the current unit. The picker only reads glucoseUnit to
 * highlight a cell and reports taps through updateGlucoseUnit, wrapped for each option in a
 * GlucoseUnitSelectAction that forwards only selections. Nothing is stored here, so the highlight
 * moves only after the caller passes the new unit back in.
 */
package app.compose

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import labels.stringRes as mapGlucoseUnit
import app.readings.model.GlucoseUnit
import com.mymojohealth.app.R

@Composable
internal fun UnitPicker(
    glucoseUnit: GlucoseUnit,
    updateGlucoseUnit: (GlucoseUnit) -> Unit,
) {
    // SpaceBetween pushes the caption and the card to opposite edges of the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.spacing_small),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = stringResource(id = R.string.glucose_unit))
        Card(
            border = BorderStroke(
                width = 1.dp,
                color = colorResource(id = R.color.color_primary),
            ),
            backgroundColor = if (isSystemInDarkTheme()) {
                // In dark theme the card uses the black colour resource instead of the theme
                // surface, the same rule TitledDialog follows.
                colorResource(id = R.color.black)
            } else {
                MaterialTheme.colors.surface
            },
        ) {
            // Segmented control: one toggleable cell per unit, separated by dividers.
            Row(
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .height(IntrinsicSize.Min),
            ) {
                // The order of this list fixes the cell order from start to end, and each entry
                // adds one cell.
                listOf(GlucoseUnit.MGDL, GlucoseUnit.MMOLL)
                    .forEachIndexed { i, option ->
                        val isSelected = (option == glucoseUnit)
                        // The selected cell gets the primary colour at 8% opacity, and the others
                        // stay transparent so the card background shows through.
                        val containerColor =
                            if (isSelected) colorResource(id = R.color.color_primary).copy(alpha = 0.08f) else Color.Transparent
                        val labelColor = if (isSelected) {
                            colorResource(id = R.color.color_primary)
                        } else {
                            MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                        }
                        // A divider goes before every cell except the first, so two options give
                        // exactly one divider between them. Its fillMaxHeight depends on the Min
                        // intrinsic height of the enclosing Row to match the cell height.
                        if (i != 0) {
                            Divider(
                                color = colorResource(id = R.color.color_primary),
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(1.dp),
                            )
                        }
                        // weight(1f) gives every cell an equal share of the row width.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .background(containerColor)
                                .toggleable(
                                    value = isSelected,
                                    onValueChange = remember(updateGlucoseUnit, option) {
                                        // Tapping the unselected cell makes toggleable report
                                        // !false, which is true, so the action calls
                                        // updateGlucoseUnit(option). Tapping the selected cell
                                        // reports false, which is dropped, so a unit can never be
                                        // deselected. remember, keyed on the callback and the
                                        // option, reuses the same action across recompositions
                                        // until either key changes.
                                        GlucoseUnitSelectAction(
                                            glucoseUnit = option,
                                            updateGlucoseUnit = updateGlucoseUnit,
                                        )
                                    },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The label text comes from the string resource id that mapGlucoseUnit
                            // returns for this option.
                            Text(
                                text = stringResource(id = option.mapGlucoseUnit()),
                                fontSize = 12.sp,
                                modifier = Modifier.padding(
                                    vertical = dimensionResource(id = R.dimen.spacing_medium),
                                    horizontal = dimensionResource(id = R.dimen.spacing_normal),
                                ),
                                color = labelColor,
                            )
                        }
                    }
            }
        }
    }
}
