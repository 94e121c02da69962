package app.products

import a0.q0_2
import androidx.compose.ui.layout.y_2
import app.compose.PrimaryButton
import com.mymojohealth.app.R
import h2.z_2
import m0.e2_2
import m0.f2_2
import m0.g2_2
import p0.s2_2

object ErrorRetryScreen {
    @JvmStatic
    fun showErrorWithRetry(onRetryClicked: () -> Unit, composer: p0.j_2, changed: Int) {
        var dirty = changed
        val restartComposer = composer.p(-125099536)
        // With no flag bits set for onRetryClicked, they come from composer.l: 4 or 2 is OR-ed in,
        // e.g. changed 0 gives dirty 4 or 2.
        if (changed and 0xe == 0) {
            dirty = (if (restartComposer.l(onRetryClicked)) 4 else 2) or changed
        }
        // Uses dirty rather than changed, so the bits computed just above decide whether
        // everything below is skipped.
        if (dirty and 0xb == 2 && restartComposer.s()) {
            restartComposer.w()
        } else {
            val horizontalAlignment = b1.a_2.a_3.m
            val verticalArrangement = d0.a_2.g(ad.c_2.o(R.dimen.spacing_normal, restartComposer))
            val modifier = androidx.compose.ui.d_2.a_2.b
            val columnModifier = androidx.compose.foundation.layout.d_2.g(
                androidx.compose.foundation.layout.e_2.c(modifier, 1.0f),
                0.0f,
                ad.c_2.o(R.dimen.spacing_normal, restartComposer),
                0.0f,
                0.0f,
                13
            )

            // Column: illustration, error texts and the refresh button
            restartComposer.e(-483455358)
            val columnMeasurePolicy = d0.m_2.a(verticalArrangement, horizontalAlignment, restartComposer)
            restartComposer.e(-1323940314)
            val columnHash = restartComposer.P
            val columnLocals = restartComposer.P()
            val nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4
            val columnContent = y_2.a(columnModifier)
            val applier = restartComposer.a
            // Checked before any node work, so a wrong applier type throws before anything is
            // emitted.
            if (applier !is p0.e_2) {
                ad.c_2.w()
                throw NullPointerException()
            }
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.k(nodeFactory)
            } else {
                restartComposer.B()
            }
            val setMeasurePolicy = androidx.compose.ui.node.c_2.a_2.f_4
            // Measure policy, composition locals and then the key hash are set in this order, and
            // the box below repeats the same order.
            gi.c_2.n(restartComposer, columnMeasurePolicy, setMeasurePolicy)
            val setCompositionLocals = androidx.compose.ui.node.c_2.a_2.e_4
            gi.c_2.n(restartComposer, columnLocals, setCompositionLocals)
            val setCompositeKeyHash = androidx.compose.ui.node.c_2.a_2.i
            // The hash is written only under restartComposer.O or when f() differs from the
            // captured value, not on every pass.
            if (restartComposer.O || restartComposer.f() != columnHash) {
                du.f_2.e(columnHash, restartComposer, columnHash, setCompositeKeyHash)
            }
            com.bravemex.core.graphics.d_2.d(0, columnContent, s2_2(restartComposer), restartComposer, 2058660585)

            val painter = z1.d_2.a(R.drawable.image_no_readings_yet, restartComposer)
            val contentScale = androidx.compose.ui.layout.f_2.a_2.b
            q0_2.a(
                painter,
                null,
                androidx.compose.foundation.layout.e_2.c(modifier, 0.7f),
                null,
                contentScale,
                0.0f,
                null,
                restartComposer,
                25016,
                104
            )
            // Both error texts share this single colour, chosen once per pass.
            val textColor = if (ad.c_2.x(restartComposer)) {
                hx.a_2.a(restartComposer, -502311008, R.color.white, restartComposer, false)
            } else {
                hx.a_2.a(restartComposer, -502310945, R.color.black, restartComposer, false)
            }
            val error = gi.c_2.q(R.string.error, restartComposer)
            val titleStyle = (restartComposer.v(g2_2.b) as f2_2).e
            e2_2.b(
                error, null, textColor, 0L, null, z_2.I, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, restartComposer, 196608, 0, 65498
            )
            e2_2.b(
                gi.c_2.q(R.string.please_check_connection_and_try_again, restartComposer),
                androidx.compose.foundation.layout.e_2.c(modifier, 0.7f),
                textColor, 0L, null, null, null, 0L, null, n2.h_2(3), 0L, 0, false, 0, 0, null, null,
                restartComposer, 48, 0, 130552
            )

            // Box holding the refresh button
            val boxModifier = androidx.compose.foundation.layout.d_2.g(
                modifier,
                0.0f,
                ad.c_2.o(R.dimen.spacing_small, restartComposer),
                0.0f,
                0.0f,
                13
            )
            restartComposer.e(733328855)
            val boxMeasurePolicy = d0.f_2.c(b1.a_2.a_3.a, false, restartComposer)
            restartComposer.e(-1323940314)
            val boxHash = restartComposer.P
            val boxLocals = restartComposer.P()
            val boxContent = y_2.a(boxModifier)
            // Repeats the check on the same applier captured for the column, so the box follows
            // the same rule.
            if (applier !is p0.e_2) {
                ad.c_2.w()
                throw NullPointerException()
            }
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.k(nodeFactory)
            } else {
                restartComposer.B()
            }
            gi.c_2.n(restartComposer, boxMeasurePolicy, setMeasurePolicy)
            gi.c_2.n(restartComposer, boxLocals, setCompositionLocals)
            if (restartComposer.O || restartComposer.f() != boxHash) {
                du.f_2.e(boxHash, restartComposer, boxHash, setCompositeKeyHash)
            }
            com.bravemex.core.graphics.d_2.d(0, boxContent, s2_2(restartComposer), restartComposer, 2058660585)
            PrimaryButton(
                gi.c_2.q(R.string.refresh, restartComposer),
                onRetryClicked,
                androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.e_2.d(
                        modifier,
                        ad.c_2.o(R.dimen.standard_component_height, restartComposer)
                    ),
                    ad.c_2.o(R.dimen.spacing_big, restartComposer),
                    0.0f,
                    2
                ),
                false,
                SyncIconContent.syncIconContent,
                restartComposer,
                dirty shl 3 and 0x70 or 0x6000,
                8
            )
            // Two identical calls, one for each of the two nested layout blocks opened above; keep
            // them paired with those blocks.
            j0.g_2.b(restartComposer, false, true, false, false)
            j0.g_2.b(restartComposer, false, true, false, false)
        }
        val scope = restartComposer.Y()
        if (scope != null) {
            // The restart lambda passes the original changed with bit 1 set, not dirty, so the
            // callback bits are worked out again on the next pass.
            scope.d = { recomposeComposer: p0.j_2, _: Int ->
                showErrorWithRetry(onRetryClicked, recomposeComposer, cu.b_2.f(changed or 1))
            }
        }
    }
}
