package di

import coil.memory.MemoryCache

class CacheConfigFactory(private val module: AppModule) : () -> j6.c_2 {
    /**
     * Each call builds a fresh instance from the module's context.
     */
    override fun invoke(): j6.c_2 {
        val builder = MemoryCache.Builder(module.context)
        builder.maxSizePercent(0.25)
        return builder.build()
    }
}
