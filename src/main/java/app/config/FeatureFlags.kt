/*
 * Lets app code refer to api.FeatureFlags from within app.config.
 */
package app.config

typealias FeatureFlags = api.FeatureFlags
