// Joins px.a0_2 to okio.Path.
package px

typealias a0_2 = okio.Path
