package app.ui.manualreading

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the editor's dialogs.
 */
object FontStyles {
    val bodyRegular = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
}
