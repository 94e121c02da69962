/*
 * Provides a composable lambda that shows a reading string as 12sp text with 8dp padding. The text
 * is white when the system is in dark theme and a fixed color otherwise.
 */
package app.chart

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.isSystemInDarkTheme as isDarkTheme

public object CardStyles {

    /**
     * The lambda takes the text to show, draws it and returns Unit, so no CardColors value comes
     * from it.
     */
    public val defaultCardColors: @Composable (String) -> Unit = { reading ->
        Text(
            modifier = Modifier.padding(8.dp),
            text = reading,

            color = if (isDarkTheme()) Color.White else Color(0xFF64748B),
            fontSize = 12.sp,
        )
    }

}
