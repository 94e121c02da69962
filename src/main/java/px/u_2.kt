// Joins px.u_2 to okio.FileSystem (R8 had sharpened it to okio's internal JvmSystemFileSystem).
package px

typealias u_2 = okio.FileSystem
