// Joins bs.j0_2 to io.reactivex.internal.operators.observable.ObservableMap (RxJava 2).
package bs

typealias j0_2<T, U> = io.reactivex.internal.operators.observable.ObservableMap<T, U>
