package di

class CacheConfigFactory(private val module: AppModule) : () -> j6.c_2 {
    /**
     * Each call builds a fresh instance from the module's context.
     */
    override fun invoke(): j6.c_2 {
        val builder = j6.c_2.a_2(module.context)
        builder.b = 0.25
        return builder.a()
    }
}
