// Joins i4.h0_2 to the parent step of androidx.navigation.Navigation's view walk (view -> parent view).
package i4

import android.view.View

object h0_2 {
    @JvmField
    val s: (View) -> View? = { it.parent as? View }
}
