package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher that view models run their blocking work on.
 */
object DispatcherHolder {
    val background: CoroutineDispatcher = Dispatchers.IO
}
