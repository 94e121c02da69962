package di

import px.a0_2

class CacheFactory(private val module: AppModule) : () -> d6.a_2 {
    override fun invoke(): d6.a_2 {
        val builder = d6.a_2.a_3()
        // Data lives under the app cache directory, which the system may clear when storage is
        // low.
        val cacheDir = module.context.cacheDir
        val file = at.c_2.K(cacheDir)

        val u = a0_2.u
        val systemFileSystem = a0_2.a_2.b(file)
        builder.a = systemFileSystem
        builder.c = 0.02
        return builder.a()
    }
}
