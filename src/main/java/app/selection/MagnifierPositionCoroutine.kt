/*
 * Follows the magnifier's target position and moves the animatable to match. Only a change in y
 * between two specified positions is animated, with a spring in a child coroutine; all other
 * changes jump there at once. Starting a new snap or animation on the same `Animatable` cancels
 * one that is still running.
 */
package app.selection

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.rememberAnimatedMagnifierPosition(
    position: State<Offset>,
    animatable: Animatable<Offset, AnimationVector2D>
) {
    snapshotFlow { position.value }.collect { offset ->
        // A change of the vertical position animates in its own coroutine; anything else snaps.
        if (animatable.value.isSpecified && offset.isSpecified && animatable.value.y != offset.y
        ) launch { launchSnap(animatable, offset) }
        else animatable.snapTo(offset)
    }
}
