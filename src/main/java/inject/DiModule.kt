// Joins inject.DiModule to dagger.internal.Provider.
package inject

typealias DiModule<T> = dagger.internal.Provider<T>
