/*
 * Dismiss listener that, whichever dialog closes, clears the dashboard's actionInProgress flag and
 * then navigates the dashboard to the readings destination without arguments.
 */
package app.dashboard

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.brarovan.mmh.feature.dashboard.DashboardFragment
import com.mymojohealth.app.R.id as ViewIds

class ReadingsOnDismissListener(private val dashboard: DashboardFragment) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        dashboard.actionInProgress = false
        NavHostFragment.findNavController(dashboard).navigate(ViewIds.readingsFragment, null, null)
    }
}
