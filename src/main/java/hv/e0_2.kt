// Joins R8's hv.e0_2 to kotlin.reflect.jvm.internal.impl.types.KotlinType (L0/H0/I0/G0 = unwrap/attributes/constructor/arguments, c = TypeProjection.isStarProjection).
package hv

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

typealias e0_2 = KotlinType

fun KotlinType.L0(): UnwrappedType = unwrap()

fun KotlinType.H0(): TypeAttributes = attributes

fun KotlinType.I0(): TypeConstructor = constructor

fun KotlinType.G0(): List<TypeProjection> = arguments

fun TypeProjection.c(): Boolean = isStarProjection
