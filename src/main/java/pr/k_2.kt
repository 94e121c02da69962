// Joins pr.k_2 to io.reactivex.Observable (RxJava 2): n = map, p = subscribeOn, t = observeOn.
package pr

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableMap

typealias k_2<T> = Observable<T>

fun <T, R> Observable<T>.n(mapper: Function<in T, out R>): ObservableMap<T, R> = ObservableMap(this, mapper)

fun <T> Observable<T>.p(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)

fun <T> Observable<T>.t(scheduler: Scheduler): Observable<T> = observeOn(scheduler)
