// Joins sr.e_2 to io.reactivex.functions.Consumer (RxJava 2).
package sr

typealias e_2<T> = io.reactivex.functions.Consumer<T>
