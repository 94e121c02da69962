/*
 * Retries by running the whole launchSync chain of checks again from the start.
 */
package app.sync.callbacks

import dialogs.DialogBuilder

class SyncLaunchRetryAction(private val launcher: SyncActivityLauncher) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        launcher.launchSync()
    }
}
