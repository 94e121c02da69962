// Joins R8's ps.n_2 to kotlin.Lazy (named without its type argument by its caller).
package ps

typealias n_2 = Lazy<*>
