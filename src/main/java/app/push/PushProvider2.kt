package push

import android.content.Context
import chat.push.PushDevice

/**
 * Subclasses must implement both device registration and handling of incoming push messages.
 */
abstract class PushProvider2(val context: Context) {
    abstract fun registerPushDevice(device: PushDevice)

    /**
     * Handles a message received from the push provider.
     *
     * @param message the push message
     * @param extras the data extracted from the push message
     */
    abstract fun handlePushMessage(
        message: Map<String, Any>,
        extras: Map<String, Any>
    ): Boolean
}
