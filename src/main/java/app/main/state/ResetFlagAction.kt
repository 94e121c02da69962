/*
 * Dialog callback that clears the view model's isSyncing flag.
 */
package app.main.state

import com.brarovan.mmh.feature.main.MainActivity
import com.afollestad.materialdialogs.MaterialDialog

class ResetFlagAction(
    private val activity: MainActivity,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        with(activity) {
            viewModel.isSyncing = false
        }
    }
}
