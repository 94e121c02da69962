/*
 * Provides two label composables that render any value through toString as Material Text.
 */
package dial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme

object LabelStyles {
    /**
     * Sets only a fixed 24 sp font size, so any other styling comes from Text's defaults, unlike
     * valueLabel, which takes its style from the theme.
     */
    val plainLabel: @Composable (Any) -> Unit = { labelText ->
        Text(
            text = labelText.toString(),
            fontSize = 24.sp
        )
    }
    /**
     * Same text, moved 16 dp down, with its style read from MaterialTheme.typography at the call site.
     */
    val valueLabel: @Composable (Any) -> Unit = { labelText ->
        Text(
            text = labelText.toString(),
            modifier = Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.body2
        )
    }
}
