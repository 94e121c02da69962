/*
 * Handles bottom navigation taps for the main activity and gates two destinations before
 * navigating. With a listener set, the dashboard opens only when an access token exists, and an
 * alert is shown otherwise. Supplies redirects to another fragment once its fetch has started.
 * Every other tap navigates single-top with state restore, picks animations by destination kind,
 * and, for items outside the secondary category, pops to the deepest start destination. The result
 * is true when navigation is blocked, redirected or throws, or when the selected id is missing
 * from the resulting hierarchy.
 */
package app.nav

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.supplies.SuppliesViewModel
import com.mymojohealth.app.R
import app.bridge.SwitchDelegate
import app.nav.g_2
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions

class NavItemSelectedListener(view: BottomNavigationView) : MenuBuilder.Callback {

    val view: g_2 = view

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = view.selectedListener
        if (listener != null) {
            // The listener must be a SwitchDelegate whose target is MainActivity, or this cast
            // throws ClassCastException.
            val activity: MainActivity = (listener as SwitchDelegate).target as MainActivity
            if (item.itemId == R.id.dashboardFragment) {
                if (!activity.viewModel.sessionManager.hasAccessToken()) {
                    activity.useDefaultAlertDialog(R.string.sync_to_cloud_prompt_info)
                    return true // do not open
                }
            }
            if (item.itemId == R.id.suppliesFragment) {
                val canShowSupplies = (activity.suppliesViewModel.value as SuppliesViewModel).fetchStarted
                if (canShowSupplies) {
                    activity.navController.navigate(
                        R.id.obroRixFragment,
                        null, null
                    )
                    return true
                }
            }
            val navController = activity.navController
            // Both the current destination and its parent must exist, or the !! throws.
            val backStackEntry = navController.currentDestination!!
            val fromDest = backStackEntry.parent!!
            val menuItem = item
            // Activity destinations use the anim resources, and all others use the animator
            // resources of the same names.
            val mobGraphic: Boolean = fromDest.findNode(menuItem.itemId) is ActivityNavigator.Destination
            val enterAnim: Int
            val exitAnim: Int
            val popEnterAnim: Int
            val popExitAnim: Int
            if (mobGraphic) {
                enterAnim = R.anim.nav_default_enter_anim
                exitAnim = R.anim.nav_default_exit_anim
                popEnterAnim = R.anim.nav_default_pop_enter_anim
                popExitAnim = R.anim.nav_default_pop_exit_anim
            } else {
                enterAnim = R.animator.nav_default_enter_anim
                exitAnim = R.animator.nav_default_exit_anim
                popEnterAnim = R.animator.nav_default_pop_enter_anim
                popExitAnim = R.animator.nav_default_pop_exit_anim
            }
            var popUpTo = -1
            // Items whose order carries secondary category bits save no state and keep -1 as the
            // pop target.
            val saveState: Boolean = (menuItem.order and Menu.CATEGORY_SECONDARY) == 0
            if (saveState) {
                // Pop up to the navigation graph's start destination in order to avoid
                // lingering navigation backstacks
                val graph = navController.graph
                // Follows nested graphs to their start destination until it ends and pops up to the last
                // one's id.
                popUpTo = generateSequence(graph.findNode(graph.startDestinationId)) { (it as? NavGraph)?.findNode(it.startDestinationId) }.last().id
            }
            val options = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true).setPopUpTo(popUpTo, false, saveState)
                .setEnterAnim(enterAnim).setExitAnim(exitAnim).setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim).build()

            try {
                // An unknown destination id throws IllegalArgumentException, which the catch turns
                // into a true result.
                navController.navigate(menuItem.itemId, null, options)

                val currentDestination = navController.currentDestination
                // false only once the selected destination is part of the current hierarchy
                return currentDestination == null ||
                    generateSequence(currentDestination) { it.parent }.none { it.id == menuItem.itemId }
            } catch (e: IllegalArgumentException) {
                return true
            }
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}
}
