/*
 * Holds one shared composable lambda for AnimatedVisibility content that shows a full-width,
 * indeterminate linear progress indicator.
 */
package app.charts.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AnimatedVisibilityHolder {
        val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth()
            )
        }


}
