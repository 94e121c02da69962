// Joins m0.e2_2 (R8 name) to androidx.compose.material's TextKt: b -> Text.
package m0

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

object e2_2 {
    @Composable
    fun b(
        text: String,
        modifier: Modifier = Modifier,
        fontSize: TextUnit = TextUnit.Unspecified,
        style: TextStyle = LocalTextStyle.current
    ) = Text(text, modifier, fontSize = fontSize, style = style)
}
