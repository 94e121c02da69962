// Joins rr.c_2 to io.reactivex.disposables.Disposable (RxJava 2): d = dispose.
package rr

import io.reactivex.disposables.Disposable

typealias c_2 = Disposable

fun Disposable.d() = dispose()
