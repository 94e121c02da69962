// Joins androidx.compose.foundation.layout.a_2 (R8 merged class) to IntrinsicKt: d -> width(IntrinsicSize.Max).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object a_2 {
    @JvmStatic
    fun d(modifier: Modifier): Modifier = modifier.width(IntrinsicSize.Max)
}
