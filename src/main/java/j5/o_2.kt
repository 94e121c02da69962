// Joins j5.o_2 to androidx.work.Logger's statics (c = get, e = tagWithPrefix).
package j5

import androidx.work.Logger

object o_2 {
    @JvmStatic
    fun c(): Logger = Logger.get()

    @JvmStatic
    fun e(tag: String): String = Logger.tagWithPrefix(tag)
}
