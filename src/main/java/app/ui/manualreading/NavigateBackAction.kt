/*
 * Wraps the fragment's navigateUp call as a no-argument callback, so a back action moves up from
 * this screen.
 */
package app.ui.manualreading

import androidx.navigation.fragment.findNavController
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment

internal class NavigateBackAction(
    private val fragment: ManualAddEditFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
