// Joins px.k0_2 to okio.Timeout.
package px

typealias k0_2 = okio.Timeout
