package app.products

import com.mymojohealth.app.R
import kotlin.jvm.internal.Lambda

/**
 * Takes a scope, the composer and change flags, but the scope is never read; only the flags and
 * composer matter.
 */
object ChatFabItemLambda : Lambda<Unit>(3), (e0.b_2, p0.j_2, Int) -> Unit {
    override fun invoke(
        scope: e0.b_2,
        composer: p0.j_2,
        changed: Int
    ) {
        if (changed and 0x51 == 16 && composer.s()) {
            composer.w()
        } else {
            // Empty space as tall as the chat button
            androidx.compose.foundation.layout.a_2.a(
                androidx.compose.foundation.layout.e_2.d(
                    androidx.compose.ui.d_2.a_2.b,
                    ad.c_2.o(R.dimen.chat_fab_size, composer)
                ),
                composer
            )
        }
    }
}
