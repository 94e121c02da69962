/*
 * Suspends until the URL acquirer returns the authentication API URL, then returns it.
 */
package network.di

import app.network.UrlAcquirer

suspend fun provideAuthApiUrl(
    urlProvider: UrlAcquirer,
) = urlProvider.obtainAuthApiUrl()
