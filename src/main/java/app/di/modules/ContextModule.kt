package app.di.modules

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.o1_2
import androidx.security.crypto.MasterKey
import factories.ViewModelProviderFactory

/**
 * Provides the bindings that need the application context; the first argument is the module
 * instance the component holds.
 */
object ContextModule {
    @JvmStatic
    fun provideNotificationManager(module: o1_2, context: Context): NotificationManagerCompat =
        NotificationManagerCompat.from(context)

    /**
     * The key protecting the encrypted preferences: AES-256 GCM under the default alias.
     */
    @JvmStatic
    fun provideMasterKey(module: ViewModelProviderFactory, context: Context): MasterKey =
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
}
