/*
 * Declares config storage: suspending clear, refresh and bulk update, plus a non-suspending config
 * lookup by channel type.
 */
package app.chat.repository

import io.getstream.chat.android.models.ChannelConfig

interface ConfigRepository {
    suspend fun clearConfigs()
    suspend fun refreshConfigs()
    suspend fun updateConfigs(
        configs: ArrayList<*>
    )

    fun getChannelConfig(channelType: String): ChannelConfig
}
