/*
 * Click listener for top bar buttons, selected by the action code. Code 0 starts a manual meter
 * sync and reports the event, labeled by the current screen. Any other code toggles the settings
 * screen. If settings is already on the back stack it navigates up; otherwise it opens settings.
 */
package app.main.state

import android.view.View
import app.binding.BindingHelper
import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R

class TopBarClickListener(
    private val activity: MainActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                with(activity) {
                    syncActivityLauncher.launchSync()
                    (
                        navController.currentDestination
                            ?.takeIf {
                                // The label is "Readings top bar" only when the current
                                // destination is the readings fragment; any other destination, or
                                // none at all, gives "Settings top bar".
                                it.id == R.id.readingsFragment
                            }
                            ?.let { "Readings top bar" }
                            ?: "Settings top bar"
                        )
                        .let {
                            BindingHelper.reportPair(
                                "button",
                                it,
                                screenName(),
                                "meter_sync_started_manual",
                            )
                        }
                }
            }
            else -> {
                with(activity) {
                    // Ids of the destinations currently on the back stack
                    if (navController.currentBackStack.value.map { it.destination.id }.contains(R.id.settingsFragment)) {
                        // navigateUp moves up from the current destination rather than pushing
                        // settings again, so the settings screen is never stacked twice.
                        navController.navigateUp()
                    } else {
                        navController.navigate(R.id.settingsFragment)
                    }
                }
            }
        }
    }
}
