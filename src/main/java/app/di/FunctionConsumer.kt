package app.di

import com.brarovan.mmh.application.App
import sr.e_2

class FunctionConsumer(val handler: (Throwable) -> Unit) : e_2<Throwable> {
    override fun accept(t: Throwable): Unit {
        App.DEFAULT_FLAGS
        // Forwards every throwable to handler unchanged; nothing is filtered.
        handler(t)
    }
}
