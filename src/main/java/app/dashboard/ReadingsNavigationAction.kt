package app.dashboard

import com.brarovan.mmh.feature.dashboard.DashboardFragment
import com.mymojohealth.app.R.id as ViewIds

/**
 * Same steps as the dismiss listener, for callers that take a no-argument function.
 */
class ReadingsNavigationAction(private val fragment: DashboardFragment) : () -> Unit {
    override fun invoke() {
        fragment.actionInProgress = false
        h5.c_2.o(fragment).navigate(ViewIds.readingsFragment, null, null)
    }
}
