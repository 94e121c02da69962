// Stand-in for Stream Chat's StreamStatePluginFactory (stream-chat-android-state, not served). The
// in-memory ChatClient keeps the state itself, so the factory only carries its configuration.
package io.getstream.chat.android.state.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.state.plugin.config.StatePluginConfig

class StreamStatePluginFactory(val config: StatePluginConfig, val appContext: Context) : PluginFactory
