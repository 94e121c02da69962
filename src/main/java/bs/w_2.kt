// Joins bs.w_2 to io.reactivex.internal.operators.observable.ObservableFilter (RxJava 2).
package bs

typealias w_2<T> = io.reactivex.internal.operators.observable.ObservableFilter<T>
