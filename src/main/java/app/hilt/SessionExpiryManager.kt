/*
 * Forces the session to expire for a BaseActivity and can optionally prompt the user to log in
 * again. Session clearing and the dialog are independent steps, so the session is cleared even
 * when the dialog cannot be shown.
 */
package app.hilt

import app.analytics.AnalyticsTracker
import app.background.BaseActivity
import app.viewbinding.SessionManager
import com.mymojohealth.app.R
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import timber.log.Timber

class SessionExpiryManager(
    val activity: BaseActivity,
    val sessionRepository: SessionManager,
    val analyticsTracker: AnalyticsTracker
) {

    fun forceExpiration(onCancelClicked: () -> Unit = EmptyCallback, showDialog: Boolean) {
        // The clear is deferred until the activity is at least STARTED, so it may finish after the
        // dialog below has already appeared.
        activity.lifecycleScope.launchWhenStarted {
            sessionRepository.clearSession()
        }

        if (showDialog) {
            // The NavController is found through the navHostFragment container; a missing
            // fragment, or one that is not a NavHostFragment, yields null.
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)
            val npWhat = (fragment as? NavHostFragment)
            val np = npWhat?.navController
            if (np == null) {
                Timber.d("NavController is null, cannot display the dialog!")
            } else {
                // Choosing login navigates to loginFragment, while cancel passes straight through
                // to the caller's callback.
                SessionExpiredDialog.show(
                    activity,
                    onLogin = {
                            np.navigate(R.id.loginFragment, null, null)
                    },
                    onCancelClicked = onCancelClicked
                )
            }
        }
    }

    private companion object
}
