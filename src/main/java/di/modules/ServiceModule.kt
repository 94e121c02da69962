/*
 * Provides the BraveMexManager, backed by a shared-preferences file, and the ReadingsApi, which
 * Retrofit creates from the interface.
 */
package di.modules

import android.app.Application
import android.content.Context
import app.bravemex.BraveMexManager
import app.network.readings.ReadingsApi
import app.telemetry.DiModule
import retrofit2.Retrofit as ServiceFactory
import network.di.NetworkModule

object ServiceModule : DiModule {
    fun provideBraveMexManager(application: Application): BraveMexManager {
        // MODE_PRIVATE limits the preferences file to this app.
        return BraveMexManager(application.getSharedPreferences("mmh_braveMex_shared_prefs", Context.MODE_PRIVATE))
    }

    /**
     * The network module is the module instance the component holds.
     */
    fun provideApiService(networkModule: NetworkModule, retrofit: ServiceFactory): ReadingsApi {
        return retrofit.create(ReadingsApi::class.java)
    }
}
