/*
 * Holds a lazy-list item composable that forwards its item scope to ChatFabItemLambda.
 */
package app.products

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ChatFabContent {
    @JvmField
    val chatFabItemContent: @Composable LazyItemScope.() -> Unit = { ChatFabItemLambda(this) }
}
