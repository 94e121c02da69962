// Joins a6.i_2 to coil.ImageLoader.
package a6

typealias i_2 = coil.ImageLoader
