// Joins ns.c_2 to io.reactivex.subjects.Subject (RxJava 2).
package ns

typealias c_2<T> = io.reactivex.subjects.Subject<T>
