/*
 * Saves the reminder on the IO dispatcher, then navigates up; if the save throws, no navigation
 * happens.
 */
package customreminder.ui

import androidx.navigation.fragment.NavHostFragment
import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomReminderFragment.navigateBack() {
    viewModel.run {
        withContext(Dispatchers.IO) {
            saveReminderCoroutine(this@run)
        }
        NavHostFragment.findNavController(this@navigateBack).navigateUp()
    }
}
