// Joins R8's st.e_2 to kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor.
package st

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

typealias e_2 = ClassDescriptor
