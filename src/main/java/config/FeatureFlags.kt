/*
 * Lets code in package config refer to api.FeatureFlags by its short name; both names denote one
 * type.
 */
package config

typealias FeatureFlags = api.FeatureFlags
