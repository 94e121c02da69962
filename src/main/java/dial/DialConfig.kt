/*
 * Bundles dial drawing settings; every size and the join style default to DialDefaults, while the
 * scale is shown and corners stay unrounded unless changed.
 */
package dial

import androidx.compose.ui.unit.Dp

data class DialConfig(
    val thickness: Dp = DialDefaults.defaultThickness,
    val scalePadding: Dp = DialDefaults.defaultScalePadding,
    val scaleLineWidth: Dp = DialDefaults.defaultScaleLineWidth,
    val scaleLineLength: Dp = DialDefaults.defaultScaleLineLength,
    val joinStyle: JoinStyle = DialDefaults.defaultJoinStyle,
    val displayScale: Boolean = true,
    val roundCorners: Boolean = false
)
