// Joins R8's hv.y_2 to kotlin.reflect.jvm.internal.impl.types.FlexibleType (u = lowerBound, v = upperBound).
package hv

import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.SimpleType

typealias y_2 = FlexibleType

val FlexibleType.u: SimpleType
    get() = lowerBound

val FlexibleType.v: SimpleType
    get() = upperBound
