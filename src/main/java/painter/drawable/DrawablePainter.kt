/*
 * Adapts an Android Drawable to a Compose Painter that also follows the composition lifecycle. Two
 * state holders use neverEqualPolicy so every write notifies readers. invalidateCount is bumped by
 * PainterCallback and read in onDraw, so each drawable invalidation triggers a redraw;
 * intrinsicSizeState backs intrinsicSize. onRemembered attaches the callback, shows the drawable
 * and starts animation, and onForgotten or onAbandoned reverse those steps. Alpha, color filter
 * and layout direction go straight onto the drawable.
 */
package painter.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

public class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {

    val invalidateCount = mutableStateOf(0, neverEqualPolicy())
    /**
     * A Drawable reports a negative intrinsic dimension when it has none. That case maps to
     * Size.Unspecified, so layout sizes the painter from constraints instead.
     */
    val intrinsicSizeState = mutableStateOf(
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        },
        neverEqualPolicy()
    )
    /**
     * Created on first onRemembered, and reused on later remembers.
     */
    private val callback by lazy { PainterCallback(this) }

    init {
        // This gives the drawable bounds before the first draw; onDraw replaces them with the draw
        // size.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Compose alpha from 0 to 1 maps to 0 to 255, so 0.5 gives 127.5, which rounds to 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    /**
     * A painter abandoned before being remembered gets the same cleanup.
     */
    override fun onAbandoned() = onForgotten()
    override fun onForgotten() {
        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.setVisible(false, false)
        // Clearing the callback stops later invalidations from reaching this painter.
        drawable.callback = null
    }

    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Returns the drawable's own result, true when the direction change needs a redraw.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        )
    }

    override val intrinsicSize: Size
        get() = intrinsicSizeState.value

    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas

        // Reading the state lets the draw scope observe drawable invalidations.
        invalidateCount.value

        // The draw size is rounded, so a width of 10.6 becomes 11 pixels of bounds.
        val width = this.size.width.roundToInt()
        val height = this.size.height.roundToInt()

        drawable.setBounds(0, 0, width, height)
        try {
            // Save and restore keep any canvas changes the drawable makes from leaking into later
            // drawing.
            canvas.save()
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }
    }
}
