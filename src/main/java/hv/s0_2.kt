// Joins R8's hv.s0_2 to kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl.
package hv

import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl

typealias s0_2 = StarProjectionImpl
