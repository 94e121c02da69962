// Joins R8's hv.f0_2 to kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory (c = flexibleType).
package hv

import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object f0_2 {
    @JvmStatic
    fun c(lowerBound: SimpleType, upperBound: SimpleType): UnwrappedType =
        KotlinTypeFactory.flexibleType(lowerBound, upperBound)
}
