// Joins b1.a_2 (R8 name) to androidx.compose.ui.Alignment; a_3 stands for Alignment.Companion.
package b1

import androidx.compose.ui.Alignment

object a_2 {
    object a_3 {
        val j: Alignment.Vertical = Alignment.CenterVertically
        val l: Alignment.Horizontal = Alignment.Start
        val m: Alignment.Horizontal = Alignment.CenterHorizontally
    }
}
