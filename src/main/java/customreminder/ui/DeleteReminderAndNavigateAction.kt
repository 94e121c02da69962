package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import kotlinx.coroutines.withContext
import uv.b
import uv.v0_2

/**
 * Waits for the delete to finish before navigating.
 */
suspend fun deleteReminderAndNavigate(fragment: CustomReminderFragment) {
    val viewModel = fragment.viewModel
    withContext(v0_2.b) {
        deleteReminderCoroutine(viewModel)
    }
    // withContext suspends until the delete returns, so this step always follows it.
    h5.c_2.o(fragment).navigateUp()
}
