// Joins j6.c_2 to coil.memory.MemoryCache.
package j6

typealias c_2 = coil.memory.MemoryCache
