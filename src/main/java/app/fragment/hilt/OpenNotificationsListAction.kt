/*
 * Opens the notifications list destination if the fragment has a nav controller and that
 * destination is not already showing.
 */
package app.fragment.hilt

import com.mymojohealth.app.R
import com.brarovan.mmh.feature.settings.SettingsFragment

internal class OpenNotificationsListAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val navController = fragment.navController
        if (navController != null) {
            when (navController.currentDestination?.id) {
                // The early return stops a duplicate notifications list entry from being added to
                // the back stack.
                R.id.notificationsListFragment -> return
                else -> navController.navigate(R.id.notificationsListFragment, null, null)
            }
        }
    }
}
