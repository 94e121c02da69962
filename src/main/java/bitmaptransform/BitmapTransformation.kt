package bitmaptransform

import android.graphics.Bitmap
import m6.g_2

/**
 * transform maps a bitmap to its result; getId names the transformation.
 */
public interface BitmapTransformation {

    public fun transform(bitmap: Bitmap, pool: g_2): Bitmap

    public fun getId(): String
}
