// Joins a6.h_2 to coil.ImageLoaderFactory.
package a6

typealias h_2 = coil.ImageLoaderFactory
