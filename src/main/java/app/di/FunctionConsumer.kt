/*
 * Adapts a Kotlin function to an RxJava Throwable consumer, passing each error on to handler.
 */
package app.di

import com.brarovan.mmh.application.App
import io.reactivex.functions.Consumer

class FunctionConsumer(val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable): Unit {
        App.DEFAULT_FLAGS
        handler(t)
    }
}
