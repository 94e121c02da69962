/*
 * Ignores the layout coordinates it receives and launches bringIntoView in the given scope,
 * because that call suspends and the layout callback itself cannot.
 */
package app.ui.manualreading

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class LaunchSaveReadingAction(
    private val scope: CoroutineScope,
    private val model: BringIntoViewRequester
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        scope.launch {
            model.bringIntoView()
        }
    }
}
