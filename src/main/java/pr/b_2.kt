// Joins pr.b_2 to io.reactivex.CompletableEmitter (RxJava 2): a = isDisposed, b = onComplete, c = onError.
package pr

import io.reactivex.CompletableEmitter

typealias b_2 = CompletableEmitter

fun CompletableEmitter.a(): Boolean = isDisposed

fun CompletableEmitter.b() = onComplete()

fun CompletableEmitter.c(error: Throwable) = onError(error)
