/*
 * Provides a composable lambda that emits nothing, shared through one companion instance.
 */
package app.compose

import androidx.compose.runtime.Composable

internal class CloseIconContent : @Composable () -> Unit {
    // Empty content: composes nothing.
    @Composable
    override fun invoke() {
    }

    companion object {
        val instance = CloseIconContent()
    }
}
