// Joins k8.l_2 to com.bumptech.glide.util.Util: e = getSnapshot.
package k8

import com.bumptech.glide.util.Util

object l_2 {
    @JvmStatic
    fun <T> e(other: Collection<T>): List<T> = Util.getSnapshot(other)
}
