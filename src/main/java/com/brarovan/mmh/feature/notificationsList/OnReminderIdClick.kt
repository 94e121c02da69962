/*
 * Opens the custom reminder screen for the clicked reminder id. Navigation is skipped when the
 * current destination is already that screen, so a repeated tap does not push it twice.
 */
package com.brarovan.mmh.feature.notificationsList

import androidx.navigation.fragment.findNavController
import com.mymojohealth.app.R

class OnReminderIdClick(private val fragment: NotificationsListFragment) : (Int) -> Unit {

    override fun invoke(idOfReminderToEdit: Int) {

        val navController = fragment.findNavController()
        val backStackEntry = navController.currentDestination
        if (backStackEntry?.id != R.id.customReminderFragment) {

            navController.navigate(
                NotificationsListDirections.ToCustomReminderAction(idOfReminderToEdit)
            )

        }

    }

}
