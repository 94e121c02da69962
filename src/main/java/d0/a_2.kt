// Joins d0.a_2 (R8 name) to androidx.compose.foundation.layout.Arrangement.
package d0

import androidx.compose.foundation.layout.Arrangement

object a_2 {
    val a: Arrangement.Horizontal = Arrangement.Start
    val b: Arrangement.Vertical = Arrangement.Top
    val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
}
