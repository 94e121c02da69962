// Joins sr.f_2 to io.reactivex.functions.Function (RxJava 2).
package sr

typealias f_2<T, R> = io.reactivex.functions.Function<T, R>
