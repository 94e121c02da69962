// Joins sj.b_2 to dagger.internal.Provider.
package sj

typealias b_2<T> = dagger.internal.Provider<T>
