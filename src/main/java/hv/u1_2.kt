// Joins R8's hv.u1_2 to kotlin.reflect.jvm.internal.impl.types.Variance.
package hv

import kotlin.reflect.jvm.internal.impl.types.Variance

typealias u1_2 = Variance
