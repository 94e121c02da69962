// Joins i4.i0_2 to androidx.navigation.Navigation's view lookup (the NavController set on a view's tag).
package i4

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.R
import java.lang.ref.WeakReference

object i0_2 {
    @JvmField
    val s: (View) -> NavController? = {
        val tag = it.getTag(R.id.nav_controller_view_tag)
        if (tag is WeakReference<*>) tag.get() as NavController? else tag as NavController?
    }
}
