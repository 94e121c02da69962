package app.di.modules

import androidx.lifecycle.o1_2
import com.brarovan.mmh.common.ApplicationStateObserver

/**
 * Provides the app-wide bindings of the core module; [module] is the module instance the component
 * holds.
 */
object CoreModule {
    @JvmStatic
    fun provideStateObserver(module: o1_2): ApplicationStateObserver = ApplicationStateObserver()
}
