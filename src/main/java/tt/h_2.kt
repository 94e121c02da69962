// Joins R8's tt.h_2 to kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations.
package tt

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

typealias h_2 = Annotations
