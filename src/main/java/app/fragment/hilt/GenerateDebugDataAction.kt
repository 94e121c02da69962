/*
 * Makes the debug-mode controls visible and starts debug data generation in the fragment's
 * lifecycle scope, then logs an analytics event.
 */
package app.fragment.hilt

import androidx.lifecycle.lifecycleScope
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.afollestad.materialdialogs.MaterialDialog

internal class GenerateDebugDataAction(private val fragment: HelpCenterFragment) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        HelpCenterFragment.setDebugModeVisibility(fragment, true)
        // launch does not wait for the work to finish. The analytics call below runs without
        // waiting for generation. The job is cancelled if the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.generateDebugData()
        }
        fragment.analyticsTracker.trackEvent("settings_debug_data_generated", "")
    }
}
