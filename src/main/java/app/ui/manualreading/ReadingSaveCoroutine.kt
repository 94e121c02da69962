package app.ui.manualreading

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class ReadingSaveCoroutine(
    val store: BringIntoViewRequester
) : suspend (CoroutineScope) -> Unit {

    // Any failure while bringing the view into place is ignored
    override suspend fun invoke(scope: CoroutineScope) {
        // A null rectangle asks to bring the whole bounds into view, and the runCatching result is
        // discarded.
        runCatching { store.bringIntoView(null) }
    }
}
