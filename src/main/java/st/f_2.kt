// Joins R8's st.f_2 to kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.
package st

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

typealias f_2 = ClassKind
