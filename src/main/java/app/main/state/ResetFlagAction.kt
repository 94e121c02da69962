package app.main.state

import com.brarovan.mmh.feature.main.MainActivity
import r6.e_2

/**
 * Only clears viewModel.isSyncing, and the invoke argument is ignored.
 */
class ResetFlagAction(
    private val activity: MainActivity,
) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        with(activity) {
            viewModel.isSyncing = false
        }
    }
}
