/*
 * Animates the offset to its target with `MagnifierSpringSpec`, suspending until it finishes or is
 * cancelled.
 */
package app.selection

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

internal suspend fun launchSnap(
  animatable: Animatable<Offset, AnimationVector2D>,
  offset: Offset,
) {
  animatable.animateTo(offset, MagnifierSpringSpec)
}
