// Joins m6.g_2 to com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool.
package m6

typealias g_2 = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
