/*
 * Makes FeatureFlags in app.network another name for api.FeatureFlags.
 */
package app.network

typealias FeatureFlags = api.FeatureFlags
