// Joins R8's xv.d1_2 to kotlinx.coroutines.flow.StateFlow.
package xv

import kotlinx.coroutines.flow.StateFlow

typealias d1_2<T> = StateFlow<T>
