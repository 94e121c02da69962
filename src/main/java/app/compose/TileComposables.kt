package app.compose

import androidx.activity.d0_2
import com.mymojohealth.app.R
import app.util.a0_2
import app.util.t1_2
import m0.e2_2
import m0.g1_2
import m0.h1_2
import m0.k1_2
import p0.b2_2
import p0.s2_2
import p0.u1_2

fun Tile(
    modifier: androidx.compose.ui.d_2?,
    region: t1_2?,
    border: a0.q_2?,
    containerColor: Long,
    onClick: (() -> Unit)?,
    tailIconStyle: a0_2?,
    content: (d0.h_2, p0.j_2, Int) -> Unit,
    composer: p0.j_2,
    changed: Int,
    defaultFlags: Int
) {
    var region: t1_2? = region
    var border: a0.q_2? = border
    var containerColor = containerColor
    var onClick: (() -> Unit)? = onClick
    var tailIconStyle: a0_2? = tailIconStyle
    // The group key passed to p() identifies this function's restart group and must stay the same
    // between compositions.
    val composerImpl: p0.k_2 = composer.p(1217334461)
    var dirty = changed
    var modifier2: androidx.compose.ui.d_2?
    // Mark which arguments changed since the last composition
    if ((defaultFlags and 1) != 0) {
        // A defaulted modifier is marked 6 (static) in its three-bit slot, so it never counts as
        // changed.
        dirty = changed or 6
    } else if ((changed and 14) == 0) {
        dirty = (if (composerImpl.H(modifier)) 4 else 2) or changed
    }
    if ((changed and 112) == 0) {
        dirty =
            dirty or if ((defaultFlags and 2) == 0 && composerImpl.H(region)) 32 else 16
    }
    if ((defaultFlags and 4) != 0) {
        dirty = dirty or 384
    } else if ((changed and 896) == 0) {
        dirty =
            dirty or if (composerImpl.H(border)) 256 else 128
    }
    if ((changed and 7168) == 0) {
        dirty =
            dirty or if ((defaultFlags and 8) == 0 && composerImpl.i(containerColor)) 2048 else 1024
    }
    if ((defaultFlags and 16) != 0) {
        dirty = dirty or 24576
    } else if ((changed and 57344) == 0) {
        dirty =
            dirty or if (composerImpl.l(onClick)) 16384 else 8192
    }
    if ((defaultFlags and 32) != 0) {
        dirty = dirty or 196608
    } else if ((changed and 458752) == 0) {
        dirty =
            dirty or if (composerImpl.H(tailIconStyle)) 131072 else 65536
    }
    if ((defaultFlags and 64) != 0) {
        dirty = dirty or 1572864
    } else if ((changed and 3670016) == 0) {
        dirty =
            dirty or if (composerImpl.l(content)) 1048576 else 524288
    }
    // 599186 is 2+16+128+1024+8192+65536+524288, meaning "unchanged" in all seven slots; the body
    // is skipped only then and when the composer allows skipping.
    if ((dirty and 2995931) != 599186 || !composerImpl.s()) {
        composerImpl.q0()
        // Defaults are resolved again unless bit 0 of changed is set and c0() is false; in that
        // case the values already passed in are kept.
        if ((changed and 1) == 0 || composerImpl.c0()) {
            // Resolve default arguments
            modifier2 = if ((defaultFlags and 1) != 0) androidx.compose.ui.d_2.a_2.b else modifier
            if ((defaultFlags and 2) != 0) {
                region =
                    (composerImpl.v(h1_2.a_5) as g1_2).b
                // A computed default has unknown stability, so its slot is cleared rather than
                // left marked unchanged.
                dirty = dirty and 112.inv()
            }
            if ((defaultFlags and 4) != 0) {
                border = null
            }
            if ((defaultFlags and 8) != 0) {
                // The default color is R.color.black when ad.c_2.x holds, otherwise the e() value
                // read from m0.s_2.a_5.
                containerColor = if (ad.c_2.x(composerImpl)) {
                    hx.a_2.a(composerImpl, -311740663, R.color.black, composerImpl, false)
                } else {
                    composerImpl.e(-311740608)
                    val color = (composerImpl.v(m0.s_2.a_5) as m0.r_2).e()
                    composerImpl.U(false)
                    color
                }
                dirty = dirty and 7168.inv()
            }
            if ((defaultFlags and 16) != 0) {
                onClick = null
            }
            if ((defaultFlags and 32) != 0) {
                tailIconStyle = null
            }
        } else {
            // The defaults resolved earlier are still the arguments, but their slots are cleared
            // the same way as on a fresh pass.
            composerImpl.w()
            if ((defaultFlags and 2) != 0) {
                dirty = dirty and 112.inv()
            }
            if ((defaultFlags and 8) != 0) {
                dirty = dirty and 7168.inv()
            }
            modifier2 = modifier
        }
        composerImpl.V()
        k1_2.a(
            modifier2,
            region,
            containerColor,
            0L,
            border,
            0f,
            x0.b_2.b(composerImpl, 1157123577) { boxComposer: p0.j_2, boxChanged: Int ->
                if ((boxChanged and 11) == 2 && boxComposer.s()) {
                    boxComposer.w()
                } else {
                    val iconStyle = tailIconStyle
                    // Outer box holding the optional close button
                    boxComposer.e(733328855)
                    val companion = androidx.compose.ui.d_2.a_2.b
                    val alignment = b1.a_2.a_3.a
                    val policy = d0.f_2.c(alignment, false, boxComposer)
                    boxComposer.e(-1323940314)
                    val keyHash = boxComposer.D()
                    val localMap: u1_2 = boxComposer.z()
                    val constructor = androidx.compose.ui.node.c_2.a_2.b_4
                    val materialized = androidx.compose.ui.layout.y_2.a(companion)
                    // A layout node may only be emitted when the applier is p0.e_2; otherwise
                    // ad.c_2.w() is called first.
                    if (boxComposer.u() !is p0.e_2) {
                        ad.c_2.w()
                    }
                    boxComposer.r()
                    // While inserting, a new node is built from constructor; otherwise the
                    // existing node is reused.
                    if (boxComposer.m()) {
                        boxComposer.k(constructor)
                    } else {
                        boxComposer.B()
                    }
                    val updatePolicy = androidx.compose.ui.node.c_2.a_2.f_4
                    gi.c_2.n(boxComposer, policy, updatePolicy)
                    val updateLocals = androidx.compose.ui.node.c_2.a_2.e_4
                    gi.c_2.n(boxComposer, localMap, updateLocals)
                    val applyKeyHash = androidx.compose.ui.node.c_2.a_2.i
                    // The key hash is written only for a new node or when the stored one differs.
                    if (boxComposer.m() || boxComposer.f() != keyHash) {
                        d0.c_2.b(keyHash, boxComposer, keyHash, applyKeyHash)
                    }
                    d0_2.c(0, materialized, s2_2(boxComposer), boxComposer, 2058660585)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    boxComposer.e(-180777906)
                    val close = onClick
                    if (close != null) {
                        SmallCloseButton(
                            close,
                            androidx.compose.foundation.layout.d_2.c(
                                boxScope.c(companion, b1.a_2.a_3.c),
                                ad.c_2.o(R.dimen.spacing_small, boxComposer)
                            ),
                            iconStyle,
                            boxComposer,
                            0,
                            0
                        )
                    }
                    // This closes the group opened for the optional close button, so the group
                    // count stays the same whether onClick is null or not.
                    boxComposer.F()
                    // Inner box holding the tile content
                    val innerModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.e_2.c(companion, 1f),
                        ad.c_2.o(R.dimen.spacing_normal, boxComposer)
                    )
                    boxComposer.e(733328855)
                    val innerPolicy = d0.f_2.c(alignment, false, boxComposer)
                    boxComposer.e(-1323940314)
                    val innerKeyHash = boxComposer.D()
                    val innerLocalMap: u1_2 = boxComposer.z()
                    val innerMaterialized = androidx.compose.ui.layout.y_2.a(innerModifier)
                    if (boxComposer.u() !is p0.e_2) {
                        ad.c_2.w()
                    }
                    boxComposer.r()
                    if (boxComposer.m()) {
                        boxComposer.k(constructor)
                    } else {
                        boxComposer.B()
                    }
                    gi.c_2.n(boxComposer, innerPolicy, updatePolicy)
                    gi.c_2.n(boxComposer, innerLocalMap, updateLocals)
                    if (boxComposer.m() || boxComposer.f() != innerKeyHash) {
                        d0.c_2.b(innerKeyHash, boxComposer, innerKeyHash, applyKeyHash)
                    }
                    d0_2.c(0, innerMaterialized, s2_2(boxComposer), boxComposer, 2058660585)
                    // 6 marks boxScope as static for content.
                    content(boxScope, boxComposer, 6)
                    // Groups and nodes close in reverse order of opening: four for the inner box,
                    // then four for the outer. G() ends each node started by r().
                    boxComposer.F()
                    boxComposer.G()
                    boxComposer.F()
                    boxComposer.F()
                    boxComposer.F()
                    boxComposer.G()
                    boxComposer.F()
                    boxComposer.F()
                }
            },
            composerImpl,
            (dirty and 14) or 1572864 or (dirty and 112) or ((dirty shr 3) and 896) or ((dirty shl 6) and 57344),
            40
        )
    } else {
        composerImpl.w()
        modifier2 = modifier
    }
    val scope: b2_2? = composerImpl.Y()
    if (scope != null) {
        // Re-run with the same arguments on recomposition
        scope.d = { restartComposer: p0.j_2, _: Int ->
            Tile(modifier2, region, border, containerColor, onClick, tailIconStyle, content, restartComposer, cu.b_2.f(changed or 1), defaultFlags)
        }
    }
}

fun Label(changed: Int, composer: p0.j_2, text: String) {
    val composerImpl: p0.k_2 = composer.p(543292539)
    var dirty = changed
    if ((changed and 14) == 0) {
        dirty = (if (composerImpl.H(text)) 4 else 2) or changed
    }
    if ((dirty and 11) != 2 || !composerImpl.s()) {
        // 199680 is 3072+196608, marking the font size and h2.z_2.H static. Padding mask 14
        // defaults all but the first padding value.
        e2_2.b(
            text,
            androidx.compose.foundation.layout.d_2.g(
                androidx.compose.ui.d_2.a_2.b,
                ad.c_2.o(R.dimen.spacing_small, composerImpl),
                0f,
                0f,
                0f,
                14
            ),
            0L,
            u9.a_2.m(16),
            null,
            h2.z_2.H,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            (dirty and 14) or 199680,
            0,
            131028
        )
    } else {
        composerImpl.w()
    }
    val scope: b2_2? = composerImpl.Y()
    if (scope != null) {
        scope.d = { restartComposer: p0.j_2, _: Int ->
            Label(cu.b_2.f(changed or 1), restartComposer, text)
        }
    }
}
