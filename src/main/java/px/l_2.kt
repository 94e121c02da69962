// Joins px.l_2 to okio.FileSystem.
package px

typealias l_2 = okio.FileSystem
