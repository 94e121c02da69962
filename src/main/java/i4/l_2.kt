// Joins i4.l_2 to androidx.navigation.NavController (e/f/i/l/D/g_5 = currentDestination/graph/navigate/navigateUp/currentBackStackEntryFlow/the back stack).
package i4

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import kotlinx.coroutines.flow.Flow

typealias l_2 = NavController

fun NavController.e(): NavDestination? = currentDestination

fun NavController.f(): NavGraph = graph

fun NavController.i(resId: Int, args: Bundle?, navOptions: NavOptions?) = navigate(resId, args, navOptions)

fun NavController.l(): Boolean = navigateUp()

val NavController.D: Flow<NavBackStackEntry> get() = currentBackStackEntryFlow

val NavController.g_5: List<NavBackStackEntry> get() = currentBackStack.value
