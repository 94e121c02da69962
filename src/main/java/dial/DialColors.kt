/*
 * Groups the dial's colors; only the progress bar accepts a Brush.
 */
package dial

import androidx.compose.ui.graphics.Color

data class DialColors(
    val progressBarColor: Brush,
    val progressBarBackgroundColor: Color,
    val gridScaleColor: Color
)
