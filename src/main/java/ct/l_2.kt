// Joins R8's ct.l_2 to kotlin.jvm.functions.Function1.
package ct

typealias l_2<P1, R> = (P1) -> R
