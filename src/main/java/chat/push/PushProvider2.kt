/*
 * Contract for a push provider: registration, initialization and a Context-based availability
 * check.
 */
package chat.push

import android.content.Context

interface PushProvider2 {
    fun register(pushDeviceProvider: PushRegistration)
    fun initialize()
    fun isAvailable(context: Context): Boolean
}
