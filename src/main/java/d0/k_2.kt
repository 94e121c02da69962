// Joins d0.k_2 (R8 name) to androidx.compose.foundation.layout.BoxWithConstraintsScope.
package d0

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Dp

typealias k_2 = BoxWithConstraintsScope

fun BoxWithConstraintsScope.a(): Dp = maxWidth
