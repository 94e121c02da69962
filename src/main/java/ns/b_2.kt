// Joins ns.b_2 to io.reactivex.subjects.PublishSubject (RxJava 2).
package ns

typealias b_2<T> = io.reactivex.subjects.PublishSubject<T>
