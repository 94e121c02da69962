package app.compose

import a5.h0_2
import app.ui.tiles.InfoCard
import com.mymojohealth.app.R
import p0.b2_2

fun TagList(
    modifier: androidx.compose.ui.d_2?,
    tags: List<String>,
    composer: p0.j_2,
    changed: Int,
    defaultFlags: Int
) {
    val composerImpl: p0.k_2 = composer.p(909740869)
    // No skip check is made, so every tag is composed on each pass; an empty list emits nothing.
    val modifier2 = if ((defaultFlags and 1) != 0) androidx.compose.ui.d_2.a_2.b else modifier
    val iterator: Iterator<String> = tags.iterator()
    var index = 0
    while (iterator.hasNext()) {
        val tag = iterator.next()
        val nextIndex = index + 1
        // A negative index can only come from overflow; h0_2.G() is then called.
        if (index < 0) {
            h0_2.G()
        }
        // Only the first card carries the "TAGS" header
        InfoCard.ShowInfoCard(
            modifier2,
            z1.b_2.a(R.color.tile_gray, composerImpl),
            if (index == 0) "TAGS" else null,
            0L,
            null,
            tag,
            z1.b_2.a(R.color.tile_gray_text_color, composerImpl),
            composerImpl,
            changed and 14,
            24
        )
        index = nextIndex
    }
    val scope: b2_2? = composerImpl.Y()
    if (scope != null) {
        scope.d = { restartComposer: p0.j_2, _: Int ->
            TagList(modifier2, tags, restartComposer, cu.b_2.f(changed or 1), defaultFlags)
        }
    }
}
