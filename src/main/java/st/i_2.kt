// Joins R8's st.i_2 to kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters (o = declaredTypeParameters).
package st

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

typealias i_2 = ClassifierDescriptorWithTypeParameters

fun ClassifierDescriptorWithTypeParameters.o(): List<TypeParameterDescriptor> = declaredTypeParameters
