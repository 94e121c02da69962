// Joins com.bravemex.core.graphics.d_2 (R8 outline) to Dagger: c -> DoubleCheck.provider(AppComponent.ServiceProvider(component, id)).
package com.bravemex.core.graphics

import app.di.AppComponent
import dagger.internal.DoubleCheck

object d_2 {
    @JvmStatic
    fun <T> c(component: AppComponent, id: Int): dagger.internal.Provider<T> =
        DoubleCheck.provider(AppComponent.ServiceProvider<T>(component, id))
}
