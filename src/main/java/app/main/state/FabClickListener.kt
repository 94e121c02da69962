/*
 * Click listener shared by two FAB roles, selected by the action code. Code 0 navigates to the
 * manual add/edit reading screen; any other code completes a pending dashboard refresh.
 */
package app.main.state

import android.os.Bundle
import android.view.View
import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R

class FabClickListener(
    private val activity: MainActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                with(activity) {
                    val bundle = Bundle()
                    bundle.putString("readingLocalId", null)
                    bundle.putBoolean("isGki", false)
                    navController.navigate(
                        R.id.action_readingsFragment_to_manualAddEditReadingFragment,
                        bundle,
                        null,
                    )
                }
            }
            else -> {
                with(activity) {
                    // The completion callback runs first, so it still sees refreshPending and
                    // refreshSignal in their old state; both are cleared only after it returns,
                    // and a null callback is skipped.
                    val refreshManager = viewModel.dashboardRefreshManager
                    refreshManager.onRefreshComplete?.invoke()
                    refreshManager.refreshPending = false
                    refreshManager.refreshSignal.value = false
                }
            }
        }
    }
}
