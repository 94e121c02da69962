/*
 * Goes to the readings data destination when a nav controller exists and the current destination
 * is a different one.
 */
package app.fragment.hilt

import com.mymojohealth.app.R
import com.brarovan.mmh.feature.settings.SettingsFragment

internal class OpenReadingsDataAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val navController = fragment.navController
        if (navController != null) {
            when (navController.currentDestination?.id) {
                // If readings data is already current, nothing happens, so repeated taps do not
                // stack copies.
                R.id.readingsDataFragment -> return
                else -> navController.navigate(R.id.readingsDataFragment, null, null)
            }
        }
    }
}
