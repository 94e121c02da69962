package di

import a6.b_2
import a6.g_2
import a6.h_2
import a6.i_2
import android.content.Context
import android.os.Build
import c6.g0_2
import c6.r_2
import c6.t0_2
import app.util.g1_2

/**
 * The [h_2] provider for the app.
 *
 * @param context Context.
 */
class AppModule(val context: Context) : h_2 {

    /**
     * Builder block applied to the [g_2.a_2] before the [i_2] is built.
     */
    private val builderAction: (g_2.a_2) -> Unit = NoOpBuilderBlock.EMPTY

    /**
     * Builds the [i_2] from the configured builder.
     *
     * @return Fully initialized [i_2].
     */
    override fun a(): i_2 {
        val builder = g_2.a_2(context)
        builder.c = g1_2.c(CacheConfigFactory(this))
        builder.b = l6.b_2.a(builder.b, null, 32639)
        val transition = p6.a_2.a_3(100, 2)
        // This builds on the value from the previous assignment, so the two must stay in this
        // order.
        builder.b = l6.b_2.a(builder.b, transition, 32751)
        builder.e = g1_2.c(HttpClientFactory.DEFAULT)
        builder.d = g1_2.c(CacheFactory(this))
        val factoryBuilder = b_2.a_2()
        val sdk = Build.VERSION.SDK_INT
        val interceptors = factoryBuilder.e
        // API 28 and above use g0_2.a_2, and older versions use r_2.a_2. t0_2.a_2 is added on
        // every version, after that entry.
        if (sdk >= 28) {
            interceptors.add(g0_2.a_2())
        } else {
            interceptors.add(r_2.a_2())
        }
        interceptors.add(t0_2.a_2())
        builder.f = factoryBuilder.c()
        // The builder action runs last, so it can override any value set above.
        builderAction.invoke(builder)
        return builder.a()
    }
}
