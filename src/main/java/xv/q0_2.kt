// Joins xv.q0_2 to kotlinx.coroutines' Flow.
package xv

typealias q0_2<T> = kotlinx.coroutines.flow.Flow<T>
