/*
 * Draws one selectable row per strip level, and the caller owns both the selection and its click
 * handling. Clicks land on the whole row, and gkiEnabled disables the row and its radio together.
 */
package app.ui.manualreading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.mymojohealth.app.R

/**
 * One urine strip level: its colour swatch, its name and a radio button; the row is selectable
 * only while gkiEnabled.
 */
@Composable
fun UrineReadingOption(
    onClick: () -> Unit,
    color: Color,
    contentDescription: String,
    isChecked: Boolean,
    gkiEnabled: Boolean,
) {
    // selectable makes the entire row the click target; with gkiEnabled false it ignores clicks
    // but still shows isChecked.
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = isChecked, enabled = gkiEnabled, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_normal)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(24.dp).background(color, CircleShape))
        // The weight lets the name take the remaining width, which pushes the radio button to the
        // row's end.
        Text(contentDescription, Modifier.weight(1f))
        // With onClick null the radio button takes no clicks of its own, so a tap anywhere on the
        // row reaches onClick exactly once.
        RadioButton(selected = isChecked, onClick = null, enabled = gkiEnabled)
    }
}
