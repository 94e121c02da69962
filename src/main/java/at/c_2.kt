// Joins R8's at.c_2 to kotlin.io.FilesKt (K = resolve, with the child name that R8 folded into it).
package at

import java.io.File

object c_2 {
    @JvmStatic
    fun K(directory: File): File = directory.resolve("image_cache")
}
