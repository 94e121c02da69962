// Joins px.e_2 to okio.Buffer.
package px

typealias e_2 = okio.Buffer
