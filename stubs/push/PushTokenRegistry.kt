// Stand-in for the chat SDK's Firebase token registration (stream-android-push-firebase, not served):
// hands a new FCM token to the connected user of the in-memory ChatClient as a Firebase push device.
package push

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.PushProvider

object PushTokenRegistry {
    /** Throws IllegalStateException when no chat client or no user is there to take the token. */
    @JvmStatic
    fun register(token: String, providerName: String) {
        val result = ChatClient.instance().addDevice(Device(token, PushProvider.FIREBASE, providerName)).execute()
        check(result.isSuccess) { "Push token not registered: ${result.errorOrNull()?.message}" }
    }
}
