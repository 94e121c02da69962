/*
 * Holds a shared composable slot that draws the sync icon through SyncIconLambda.
 */
package app.products

import androidx.compose.runtime.Composable

object SyncIconContent {
    @JvmField
    val syncIconContent: @Composable () -> Unit = { SyncIconLambda() }
}
