package di

import coil.disk.DiskCache
import okio.Path
import okio.Path.Companion.toOkioPath

/**
 * Supplies AppModule's disk cache in an image_cache folder under the app cache directory, capped
 * at 2% of the disk space Coil measures.
 */
class CacheFactory(private val module: AppModule) : () -> coil.disk.DiskCache {
    override fun invoke(): coil.disk.DiskCache {
        val builder = DiskCache.Builder()
        val cacheDir = module.context.cacheDir
        val file = cacheDir.resolve("image_cache")

        val u = Path.DIRECTORY_SEPARATOR
        // Coil's builder takes an okio Path, so the File is converted first.
        val systemFileSystem = file.toOkioPath()
        builder.directory(systemFileSystem)
        builder.maxSizePercent(0.02)
        return builder.build()
    }
}
