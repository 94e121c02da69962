/*
 * Holds fixed lists of navigation destination ids.
 */
package app.main.state

import com.mymojohealth.app.R

object MainFragmentIds {
    val primaryTabFragmentIds = listOf(
        R.id.readingsFragment,
        R.id.dashboardFragment,
        R.id.settingsFragment,
        R.id.readingsFiltersFragment,
        R.id.chartFiltersFragment,
        R.id.helpCenterFragment,
        R.id.suppliesFragment,
        R.id.chartFragment,
        R.id.chatFragment,
    )

    val secondaryFragmentIds = listOf(
        R.id.notificationsListFragment,
        R.id.customReminderFragment,
        R.id.meterFragment,
        R.id.readingsDataFragment,
    )

    /**
     * Holds the same 13 ids as primaryTabFragmentIds and secondaryFragmentIds together (9 plus 4)
     * in a different order, and is kept by hand, so an id added to either list must be added here
     * too.
     */
    val allFragmentIds = listOf(
        R.id.readingsFragment,
        R.id.dashboardFragment,
        R.id.settingsFragment,
        R.id.readingsFiltersFragment,
        R.id.chartFiltersFragment,
        R.id.helpCenterFragment,
        R.id.notificationsListFragment,
        R.id.customReminderFragment,
        R.id.meterFragment,
        R.id.suppliesFragment,
        R.id.readingsDataFragment,
        R.id.chartFragment,
        R.id.chatFragment,
    )

    /**
     * Takes readings, settings and supplies from the primary list and meter, notificationsList and
     * readingsData from the secondary list.
     */
    val navFragmentIds = listOf(
        R.id.readingsFragment,
        R.id.settingsFragment,
        R.id.suppliesFragment,
        R.id.meterFragment,
        R.id.notificationsListFragment,
        R.id.readingsDataFragment,
    )
}
