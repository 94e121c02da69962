package di

import coil.memory.MemoryCache

/**
 * Supplies AppModule's memory cache, sized to 25% of the app memory Coil measures from the
 * context.
 */
class CacheConfigFactory(private val module: AppModule) : () -> coil.memory.MemoryCache {
    override fun invoke(): coil.memory.MemoryCache {
        val builder = MemoryCache.Builder(module.context)
        builder.maxSizePercent(0.25)
        return builder.build()
    }
}
