package network.di

import config.UrlAcquirer

/**
 * Declared suspend, so callable only from a coroutine or suspend function.
 */
suspend fun provideAuthApiUrl(
    urlProvider: UrlAcquirer,
) = urlProvider.authApiUrl()
