// Joins R8's st.a_2 to kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.
package st

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

typealias a_2 = CallableDescriptor
