/*
 * Asks for location permission, passing a new SyncEventHandler bound to the activity as the
 * handler of the outcome.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity
import com.brarovan.mmh.feature.sync.SyncEventHandler

class SyncPermissionRequestAction(private val activity: SyncActivity) : () -> Unit {
    override fun invoke() {
        val handler = SyncEventHandler(activity)
        activity.locationPermissionRequester.request(handler)
    }
}
