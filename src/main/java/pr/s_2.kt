// Joins pr.s_2 to io.reactivex.ObservableSource (RxJava 2).
package pr

typealias s_2<T> = io.reactivex.ObservableSource<T>
