// Joins R8's bu.w_2 to kotlin.reflect.jvm.internal.impl.load.java.JavaClassesTracker.
package bu

import kotlin.reflect.jvm.internal.impl.load.java.JavaClassesTracker

typealias w_2 = JavaClassesTracker
