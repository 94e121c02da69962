// Joins R8's hv.k1_2 to kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl.
package hv

import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl

typealias k1_2 = TypeProjectionImpl
