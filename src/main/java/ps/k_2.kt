// Joins R8's ps.k_2 to kotlin.Result.
package ps

typealias k_2<T> = Result<T>
