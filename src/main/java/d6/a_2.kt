// Joins d6.a_2 to coil.disk.DiskCache.
package d6

typealias a_2 = coil.disk.DiskCache
