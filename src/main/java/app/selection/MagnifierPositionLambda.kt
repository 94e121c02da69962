/*
 * Builds a composable modifier block that animates the magnifier position. `derivedStateOf` emits
 * only when the computed target actually changes. The `Animatable` starts at the current target,
 * so nothing animates on the first frame. `LaunchedEffect(Unit)` starts the collector once for as
 * long as the block stays in composition. The magnifier gets a lambda, so the animated value is
 * read where that lambda is called.
 */
package app.selection

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

fun MagnifierPositionLambda(
    targetPosition: () -> Offset,
    magnifier: (() -> Offset) -> Modifier,
): @Composable Modifier.() -> Modifier = {
    val magnifierSize = remember { derivedStateOf(targetPosition) }
    val animated = remember {
        Animatable(
            magnifierSize.value,
            OffsetToVector,
            OffsetVisibilityThreshold
        )
    }
    LaunchedEffect(Unit) { rememberAnimatedMagnifierPosition(magnifierSize, animated) }
    val animatedPosition = animated.asState()
    magnifier { animatedPosition.value }
}
