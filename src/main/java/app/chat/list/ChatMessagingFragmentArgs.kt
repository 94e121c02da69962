/*
 * Typed navigation arguments for the messaging screen, read from the Bundle passed when
 * navigating.
 */
package app.chat.list

import android.os.Bundle

data class ChatMessagingFragmentArgs(
    val channelId: String
) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatMessagingFragmentArgs {
            bundle.setClassLoader(ChatMessagingFragmentArgs::class.java.classLoader)
            // A missing key and a present but null value both throw IllegalArgumentException, so
            // channelId is never null.
            if (!bundle.containsKey("channelId")) {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            return ChatMessagingFragmentArgs(
                channelId = bundle.getString("channelId")
                    ?: throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
