// Joins R8's hv.t1_2 to kotlin.reflect.jvm.internal.impl.types.UnwrappedType (O0 = replaceAttributes).
package hv

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

typealias t1_2 = UnwrappedType

fun UnwrappedType.O0(newAttributes: TypeAttributes): UnwrappedType = replaceAttributes(newAttributes)
