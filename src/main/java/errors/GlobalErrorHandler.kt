// Joins errors.GlobalErrorHandler to RxJava's RxJavaPlugins: handler = the global error handler.
package errors

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

object GlobalErrorHandler {
    var handler: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}
