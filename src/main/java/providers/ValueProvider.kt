// Joins providers.ValueProvider to javax.inject.Provider, the value type of Hilt's view model map.
package providers

typealias ValueProvider<T> = javax.inject.Provider<T>
