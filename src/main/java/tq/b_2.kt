// Joins tq.b_2 to the chat UI's Context.createStreamThemeWrapper (the stand-in under stubs/).
package tq

import android.content.Context
import io.getstream.chat.android.ui.utils.extensions.createStreamThemeWrapper

object b_2 {
    @JvmStatic
    fun a(context: Context): Context = context.createStreamThemeWrapper()
}
