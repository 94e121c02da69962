// Joins sr.b_2 to io.reactivex.functions.BiFunction (RxJava 2).
package sr

typealias b_2<T1, T2, R> = io.reactivex.functions.BiFunction<T1, T2, R>
