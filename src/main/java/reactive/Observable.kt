/*
 * Lets this package's code use io.reactivex.Observable by a short name.
 */
package reactive

typealias Observable<T> = io.reactivex.Observable<T>
