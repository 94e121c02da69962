// Joins R8's hv.r1_2 to kotlin.reflect.jvm.internal.impl.types.TypeUtils (j = makeNullableAsSpecified, unwrapped).
package hv

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object r1_2 {
    @JvmStatic
    fun j(type: KotlinType, nullable: Boolean): UnwrappedType = TypeUtils.makeNullableAsSpecified(type, nullable).unwrap()
}
