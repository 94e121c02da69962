// Joins bs.w0_2 to io.reactivex.internal.operators.observable.ObservableToList (RxJava 2).
package bs

typealias w0_2<T, U> = io.reactivex.internal.operators.observable.ObservableToList<T, U>
