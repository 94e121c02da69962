// Stand-in for Stream Chat's StatePluginConfig (stream-chat-android-state, not served).
package io.getstream.chat.android.state.plugin.config

data class StatePluginConfig(val backgroundSyncEnabled: Boolean = true, val userPresence: Boolean = true)
