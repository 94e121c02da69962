// Joins sr.g_2 to io.reactivex.functions.Predicate (RxJava 2).
package sr

typealias g_2<T> = io.reactivex.functions.Predicate<T>
