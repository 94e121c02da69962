/*
 * Returns the current region's configured client id as the id token, reading it from the region
 * provider on each call.
 */
package auth

import app.fragment.hilt.RegionProvider
import auth2.IdTokenProvider

class ClientIdAcquirerImpl(
    private val regionProvider: RegionProvider
) : IdTokenProvider {
    override suspend fun fetchIdToken(): String =
        regionProvider
            .getRegion()
            .propertiesEntity
            .clientId
}
