package app.ui.gesture

import android.content.Context
import android.view.ViewConfiguration

class TouchSlopDetector(
    context: Context,
    val listener: (TouchEvent) -> Unit
) {

    // Distance a touch may move before it counts as a drag.
    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Start position of the current touch; both start at 0 until a caller sets them.
     */
    var startX: Float = 0f
    var startY: Float = 0f
    var isDragging: Boolean = false
}
