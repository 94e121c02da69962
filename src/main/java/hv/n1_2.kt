// Joins R8's hv.n1_2 to kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt (d = replace$default on a SimpleType; mask bit 2 keeps its attributes).
package hv

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt

object n1_2 {
    @JvmStatic
    fun d(type: SimpleType, newArguments: List<TypeProjection>, newAttributes: TypeAttributes?, mask: Int): SimpleType =
        TypeSubstitutionKt.replace(type, newArguments, if (mask and 2 != 0) type.attributes else newAttributes!!)
}
