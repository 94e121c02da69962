// Joins R8's bw.b_2 to kotlinx.coroutines.CoroutineDispatcher.
package bw

import kotlinx.coroutines.CoroutineDispatcher

typealias b_2 = CoroutineDispatcher
