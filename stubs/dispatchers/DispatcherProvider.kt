// Stand-in for Stream Chat UI's dispatcher provider (stream-chat-android-core, not served): the
// coroutine dispatchers its screens launch on.
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    val IO: CoroutineDispatcher get() = Dispatchers.IO
    val Main: CoroutineDispatcher get() = Dispatchers.Main
}
