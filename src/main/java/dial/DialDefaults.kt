/*
 * Supplies the default values that DialConfig's parameters read, plus two label composables taken
 * from LabelStyles.
 */
package dial

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DialDefaults {
    val defaultThickness: Dp = 15.dp
    val defaultScalePadding: Dp = 24.dp
    val defaultScaleLineWidth: Dp = 2.dp
    val defaultScaleLineLength: Dp = 16.dp
    /**
     * Uses WithDegreeGap's own default gap of 2 degrees.
     */
    val defaultJoinStyle: JoinStyle.WithDegreeGap = JoinStyle.WithDegreeGap()
    val defaultPlainLabel: @Composable (Any) -> Unit = LabelStyles.plainLabel
    val defaultValueLabel: @Composable (Any) -> Unit = LabelStyles.valueLabel
}
