// Joins R8's hv.m0_2 to kotlin.reflect.jvm.internal.impl.types.SimpleType.
package hv

import kotlin.reflect.jvm.internal.impl.types.SimpleType

typealias m0_2 = SimpleType
