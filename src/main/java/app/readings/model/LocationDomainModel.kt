/*
 * Pairs an auth service string with an API service string for a region.
 */
package app.readings.model

data class LocationDomainModel(
    val authService: String,
    val apiService: String
)
