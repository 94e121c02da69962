// Joins bs.d1_2 to io.reactivex.internal.operators.observable.ObservableTakeUntil (RxJava 2).
package bs

typealias d1_2<T, U> = io.reactivex.internal.operators.observable.ObservableTakeUntil<T, U>
