// Joins R8's st.x0_2 to kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor (n = defaultType).
package st

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

typealias x0_2 = TypeParameterDescriptor

fun TypeParameterDescriptor.n(): SimpleType = defaultType
