package app.products

import com.mymojohealth.app.R
import kotlin.jvm.internal.Lambda
import m0.j0_2

object SyncIconLambda : Lambda<Unit>(2), (p0.j_2, Int) -> Unit {
    override fun invoke(composer: p0.j_2, changed: Int) {
        // Drawing of icon_sync is skipped only for this flag pattern with composer.s() true.
        if (changed and 0xb == 2 && composer.s()) {
            composer.w()
        } else {
            j0_2.a(z1.d_2.a(R.drawable.icon_sync, composer), null, null, 0L, composer, 56, 12)
        }
    }
}
