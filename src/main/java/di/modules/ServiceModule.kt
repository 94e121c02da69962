package di.modules

import android.app.Application
import android.content.Context
import app.bravemex.BraveMexManager
import app.network.readings.ReadingsApi
import app.telemetry.DiModule
import http.ServiceFactory
import network.di.NetworkModule

object ServiceModule : DiModule {
    /**
     * The preferences file name must stay fixed, or values stored earlier stop being read.
     * MODE_PRIVATE keeps the file to this app.
     */
    fun provideBraveMexManager(application: Application): BraveMexManager {
        return BraveMexManager(application.getSharedPreferences("mmh_braveMex_shared_prefs", Context.MODE_PRIVATE))
    }

    /**
     * Declared as a NetworkModule extension, so it can only be called with that receiver.
     */
    fun NetworkModule.provideApiService(retrofit: ServiceFactory): ReadingsApi {
        return retrofit.create(ReadingsApi::class.java)
    }
}
