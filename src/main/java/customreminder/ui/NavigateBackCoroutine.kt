package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import kotlinx.coroutines.withContext
import uv.b

suspend fun CustomReminderFragment.navigateBack() {
    viewModel.run {
        // Saving completes on this dispatcher before the navigation call runs.
        withContext(uv.v0_2.b) {
            saveReminderCoroutine(this@run)
        }
        h5.c_2.o(this@navigateBack).navigateUp()
    }
}
