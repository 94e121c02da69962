package network.di

import config.UrlAcquirer

/**
 * Returns the acquirer's cloud API URL; like the others, coroutine-only.
 */
suspend fun provideCloudApiUrl(
    urlProvider: UrlAcquirer,
) = urlProvider.cloudApiUrl()
