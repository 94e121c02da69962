/*
 * Pairs a background color with a text color for one palette entry.
 */
package app.chart

import androidx.compose.ui.graphics.Color

data class CardColors(
    val backgroundColor: Color,
    val textColor: Color,
)
