// Joins R8's hv.c1_2 to kotlin.reflect.jvm.internal.impl.types.TypeConstructor (k = declarationDescriptor, j = builtIns).
package hv

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

typealias c1_2 = TypeConstructor

fun TypeConstructor.k(): ClassifierDescriptor? = declarationDescriptor

fun TypeConstructor.j(): KotlinBuiltIns = builtIns
