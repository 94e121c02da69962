/*
 * Holds a region's auth and API service values as Java fields.
 */
package app.region.model

data class LocationsEntity(
    @JvmField val authService: String,
    @JvmField val apiService: String
)
