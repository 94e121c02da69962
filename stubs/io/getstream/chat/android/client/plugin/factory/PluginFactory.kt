// Stand-in for Stream Chat's PluginFactory (stream-chat-android-client, not served): what
// ChatClient.Builder.withPlugins takes.
package io.getstream.chat.android.client.plugin.factory

interface PluginFactory
