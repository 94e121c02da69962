// Joins R8's xv.e_2 to kotlinx.coroutines.flow.Flow.
package xv

import kotlinx.coroutines.flow.Flow

typealias e_2<T> = Flow<T>
