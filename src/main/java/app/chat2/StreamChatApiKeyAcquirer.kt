package app.chat2

import app.fragment.hilt.RegionProvider

/**
 * The chat service's API key of the current region: each region has its own chat app, named by
 * the region's code.
 */
class StreamChatApiKeyAcquirer(private val regionProvider: RegionProvider) {
    suspend fun acquire(): String = regionProvider.getRegion().code
}
