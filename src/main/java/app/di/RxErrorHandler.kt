/*
 * Handles RxJava errors: reports each to braveMexManager when set, ignoring any exception from
 * that report, then routes it by type.
 */
package app.di

import com.brarovan.mmh.application.App
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import timber.log.Timber

class RxErrorHandler(val app: App) : (Throwable) -> Unit {
    override fun invoke(e: Throwable): Unit {
        try {
            app.braveMexManager?.logException(e)
        } catch (_: Exception) {
        }
        // Other errors reach the thread's uncaught-exception handler; these two wrapper types only
        // get their cause logged.
        if (e !is UndeliverableException && e !is CompositeException) {
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        } else {
            Timber.e(e.cause)
        }
    }
}
