package com.brarovan.mmh.feature.sync

import app.sync.callbacks.LocationPermissionDeniedAction
import app.sync.callbacks.SyncErrorDisplayAction
import permissions.PermissionRequester.PermissionOutcome

class SyncEventHandler(
    private val activity: SyncActivity,
) : (PermissionOutcome) -> Unit {
    /**
     * When permission is granted, the companion-device flag is written as false before pairing
     * starts, so pairing runs with that preference already off. ShowRationale and PermanentlyDenied
     * lead to different actions, and any other outcome is ignored.
     */
    override fun invoke(outcome: PermissionOutcome) {
        if (outcome is PermissionOutcome.Granted) {
            val editor = activity.viewModel.storage.preferences.edit()
            editor.putBoolean("SHOULD_USE_COMPANION_DEVICE", false)
            editor.apply()
            activity.viewModel.startSync(activity, false)
            activity.observeViewStates()
        } else if (outcome is PermissionOutcome.ShowRationale) {
            SyncErrorDisplayAction(
                activity,
                outcome
            ).invoke()
        } else if (outcome is PermissionOutcome.PermanentlyDenied) {
            LocationPermissionDeniedAction(activity).invoke()
        }
    }
}
