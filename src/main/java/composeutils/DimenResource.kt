package composeutils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * The dimension resource with this id, in dp.
 */
@Composable
fun Int.dimenResource(): Dp = dimensionResource(this)
