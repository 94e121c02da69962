// Joins pr.n_2 to io.reactivex.ObservableOperator (RxJava 2).
package pr

typealias n_2<Downstream, Upstream> = io.reactivex.ObservableOperator<Downstream, Upstream>
