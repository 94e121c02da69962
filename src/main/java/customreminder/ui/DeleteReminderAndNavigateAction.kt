/*
 * Deletes the view model's current reminder on the IO dispatcher, then navigates up from the
 * fragment.
 */
package customreminder.ui

import androidx.navigation.fragment.NavHostFragment
import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteReminderAndNavigate(fragment: CustomReminderFragment) {
    val viewModel = fragment.viewModel
    withContext(Dispatchers.IO) {
        deleteReminderCoroutine(viewModel)
    }
    // Runs back on the caller's dispatcher, and only after the delete has completed.
    NavHostFragment.findNavController(fragment).navigateUp()
}
