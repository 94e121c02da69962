/*
 * Callback that clears the dashboard's actionInProgress flag, then navigates the dashboard to the
 * login destination without arguments or options.
 */
package app.dashboard

import androidx.navigation.fragment.NavHostFragment
import com.brarovan.mmh.feature.dashboard.DashboardFragment
import com.mymojohealth.app.R.id as ViewIds

class LoginNavigationAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() {
        fragment.actionInProgress = false
        NavHostFragment.findNavController(fragment).navigate(ViewIds.loginFragment, null, null)
    }
}
