// Joins R8's pt.k_2 to kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns.
package pt

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns

typealias k_2 = KotlinBuiltIns
