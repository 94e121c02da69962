// Joins d3.a_2 to androidx.core.content.ContextCompat (a = checkSelfPermission; c_2.b = getDrawable).
package d3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object a_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    object c_2 {
        @JvmStatic
        fun b(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    }
}
