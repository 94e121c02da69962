/*
 * Contract for a bitmap transform that also supplies a string identifying it.
 */
package bitmaptransform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

public interface BitmapTransformation {

    public fun transform(bitmap: Bitmap, pool: BitmapPool): Bitmap

    public fun getId(): String
}
