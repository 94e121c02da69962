/*
 * Builds the OkHttp builder with two-minute read and write timeouts plus the host and logging
 * interceptors; a network interceptor is added only when recording is allowed.
 */
package network.di

import okhttp3.Interceptor
import app.network.FeatureFlags
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

abstract class HttpClientBuilder : dagger.internal.Provider<OkHttpClient.Builder> {
    companion object {
        @JvmStatic
        fun createOkHttpBuilder(
            module: NetworkModule,
            loggingInterceptor: Interceptor,
            hostInterceptor: Interceptor,
            braveMexStatusAcquirer: FeatureFlags,
            braveMexInterceptor: Interceptor
        ): OkHttpClient.Builder {
            return OkHttpClient.Builder().apply {
                readTimeout(2L, TimeUnit.MINUTES)
                writeTimeout(2L, TimeUnit.MINUTES)
                // Application interceptors run in the order they are added, so logging sees each
                // request after the host interceptor.
                addInterceptor(hostInterceptor)
                addInterceptor(loggingInterceptor)
                // The flag is read once, at build time.
                if (braveMexStatusAcquirer.isRecordingAllowed()) {
                    // added as a network interceptor
                    networkInterceptors().add(braveMexInterceptor)
                }
            }
        }
    }
}
