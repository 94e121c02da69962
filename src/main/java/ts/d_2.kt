// Joins R8's ts.d_2 to kotlin.coroutines.Continuation (named without its type argument by its caller).
package ts

import kotlin.coroutines.Continuation

typealias d_2 = Continuation<*>
