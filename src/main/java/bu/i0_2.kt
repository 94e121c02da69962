// Joins R8's bu.i0_2 to kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt (A = inheritEnhancement).
package bu

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt

object i0_2 {
    @JvmStatic
    fun A(type: UnwrappedType, origin: KotlinType): UnwrappedType = TypeWithEnhancementKt.inheritEnhancement(type, origin)
}
