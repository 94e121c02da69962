package customreminder.ui

import gy.*

/**
 * Used when no listener is set; the new text is ignored.
 */
object CustomTitleChangedDefault : (String) -> Unit {
    override fun invoke(text: String) {
        gy.a_2.a.b("Custom title text was changed but no listener was set to receive it")
    }
}
