/*
 * Routes a Drawable's callbacks to its DrawablePainter. Invalidations bump the painter's redraw
 * counter and refresh its intrinsic size, and scheduled frames run through the shared main-thread
 * handler.
 */
package painter.drawable

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size

class PainterCallback(val painter: DrawablePainter) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        // onDraw reads this counter, so incrementing it makes Compose redraw.
        painter.invalidateCount.value++

        val drawable = painter.drawable
        val intrinsicSize = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }

        painter.intrinsicSizeState.value = intrinsicSize
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, l: Long) {
        // l is an uptime in milliseconds, the form postAtTime expects, so it passes through
        // unchanged.
        mainHandler.value.postAtTime(what, l)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        // Removes every pending post of this runnable from the handler.
        mainHandler.value.removeCallbacks(what)
    }
}
