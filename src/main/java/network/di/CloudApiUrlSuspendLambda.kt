/*
 * Suspends until the URL acquirer returns the cloud API URL, then returns it.
 */
package network.di

import app.network.UrlAcquirer

suspend fun provideCloudApiUrl(
    urlProvider: UrlAcquirer,
) = urlProvider.obtainMyMojoHealthApiUrl()
