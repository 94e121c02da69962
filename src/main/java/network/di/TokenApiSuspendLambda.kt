/*
 * Suspends until the URL acquirer returns the token URL, then returns it.
 */
package network.di

import app.network.UrlAcquirer

suspend fun provideTokenApi(
    urlProvider: UrlAcquirer,
) = urlProvider.obtainTokenUrl()
