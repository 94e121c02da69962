// Joins R8's hc.b_2 to kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt (b = replaceAnnotations).
package hc

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt

object b_2 {
    @JvmStatic
    fun b(attributes: TypeAttributes, newAnnotations: Annotations): TypeAttributes = TypeAttributesKt.replaceAnnotations(attributes, newAnnotations)
}
