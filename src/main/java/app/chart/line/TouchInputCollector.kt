package app.chart.line

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Handles touch input for line chart interactions: reports the x position of the first pointer,
 * or -1 when it lies outside the chart, and consumes the first change.
 */
internal suspend fun AwaitPointerEventScope.collectChartTouch(onChartTouch: (Float) -> Unit): Boolean {
    // With the Initial pass this sees the event before child nodes do.
    val changes = awaitPointerEvent(PointerEventPass.Initial).changes
    // Points exactly on an edge still count as inside.
    val x = if (
        changes.isEmpty() ||
        changes[0].position.x < 0f ||
        changes[0].position.x > size.width ||
        changes[0].position.y < 0f ||
        changes[0].position.y > size.height
    ) {
        -1f
    } else {
        changes[0].position.x
    }
    onChartTouch(x)
    // any stops at the first element, so only that change is consumed. The result is false for an
    // empty list.
    return changes.any {
        it.consume()
        true
    }
}
