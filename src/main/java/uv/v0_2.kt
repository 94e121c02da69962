// Joins R8's uv.v0_2 to kotlinx.coroutines.Dispatchers (member b = Dispatchers.IO).
package uv

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

typealias v0_2 = Dispatchers

val Dispatchers.b: CoroutineDispatcher
    get() = Dispatchers.IO
