/*
 * Fallback title-change handler that ignores the text and only logs a message.
 */
package customreminder.ui

import timber.log.Timber

object CustomTitleChangedDefault : (String) -> Unit {
    override fun invoke(text: String) {
        Timber.i("Custom title text was changed but no listener was set to receive it")
    }
}
