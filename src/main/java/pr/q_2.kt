// Joins pr.q_2 to io.reactivex.Observer (RxJava 2).
package pr

typealias q_2<T> = io.reactivex.Observer<T>
