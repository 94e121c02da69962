/*
 * Creates a new LoginFragment on each call and hands it to the sync activity's showFragment.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.session.LoginFragment
import com.brarovan.mmh.feature.sync.SyncActivity

class SyncLoginFragmentAction(private val activity: SyncActivity) : () -> Unit {
    override fun invoke() {
        val fragment = LoginFragment()
        activity.showFragment(fragment)
    }
}
