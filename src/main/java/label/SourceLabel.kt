package label

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Where a reading comes from (entered by hand, or the meter's name), outlined in its text colour.
 */
@Composable
fun SourceLabel(modifier: Modifier, text: String, color: Color) {
    Text(
        text,
        modifier.border(1.dp, color, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
        color,
        fontSize = 12.sp,
    )
}
