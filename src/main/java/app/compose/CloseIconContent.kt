package app.compose

import androidx.compose.runtime.Composer

internal class CloseIconContent : Function2<Composer, Int, Unit> {
    // Empty content: only skips its group when nothing changed.
    override fun invoke(composer: Composer, changed: Int) {
        if (changed.and(other = 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        /**
         * The class holds no state, so one shared instance serves every use.
         */
        val instance = CloseIconContent()
    }
}
