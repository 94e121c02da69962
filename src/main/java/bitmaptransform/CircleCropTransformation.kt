/*
 * Crops a bitmap to a circle whose diameter is the source's shorter side. It paints a filled
 * circle on a new square bitmap, then draws the centered source through that circle so the corners
 * stay transparent.
 */
package bitmaptransform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

public class CircleCropTransformation : BitmapTransformation {
    private val id = CircleCropTransformation::class.java.name

    override fun getId() = id

    override fun transform(bitmap: Bitmap, pool: BitmapPool): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // For a 200x100 source, diameter is 100 and radius is 50.
        val diameter = Math.min(bitmap.width, bitmap.height)
        val radius = diameter / 2f

        // Create image to draw on.
        val image = Bitmap.createBitmap(diameter, diameter, bitmap.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(image)
        canvas.drawCircle(radius, radius, radius, paint)

        // Then apply another paint configuration to draw directly source values.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))

        // The offsets center the source on the circle, so 200x100 draws at (-50, 0) and its middle
        // 100x100 lands inside; SRC_IN keeps source pixels only where the circle was painted.
        canvas.drawBitmap(bitmap, radius - bitmap.width / 2f, radius - bitmap.height / 2f, paint)

        return image
    }

    /**
     * Every instance counts as equal, and hashCode uses the class hash so the two stay consistent.
     */
    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode(): Int {
        return CircleCropTransformation::class.java.hashCode()
    }

}
