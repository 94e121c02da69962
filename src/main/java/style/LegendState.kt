package style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Style of the legend symbols: the corner radius of a POINTS symbol.
 */
class LegendState(val cornerRadius: Dp = 2.dp)
