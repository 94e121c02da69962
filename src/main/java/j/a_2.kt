// Joins j.a_2 to androidx.appcompat.content.res.AppCompatResources (a = getDrawable).
package j

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object a_2 {
    @JvmStatic
    fun a(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
