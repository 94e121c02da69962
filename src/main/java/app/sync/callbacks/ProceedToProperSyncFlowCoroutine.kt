/*
 * Decides how the sync screen continues after the user picks a path. On the location path it asks
 * for missing permissions first. It shows a rationale when neither the requester nor the
 * connector's checker reports them, and it starts a sync only once the checker is satisfied.
 * Otherwise it shows the sync content and emits a skipped-sync state.
 */
package app.sync.callbacks

import androidx.core.content.edit

import com.brarovan.mmh.feature.sync.SyncActivity
import com.brarovan.mmh.feature.sync.SyncEventHandler
import com.brarovan.mmh.feature.sync.SyncViewModel

import com.mymojohealth.app.R

import kotlinx.coroutines.CoroutineScope

class ProceedToProperSyncFlowCoroutine(
    private val locationFlow: Boolean,
    private val activity: SyncActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (locationFlow) {
            if (!activity.locationPermissionRequester.isGranted() &&
                !activity.viewModel.meterManager.connector.permissionChecker.hasPermissions()
            ) {
                val text = activity.getString(R.string.location_rationale)
                SyncActivity.showRationaleDialog(activity, text)
            } else if (!activity.viewModel.meterManager.connector.permissionChecker.hasPermissions()) {
                activity.locationPermissionRequester.request(SyncEventHandler(activity))
            } else {
                val settings = activity.viewModel.storage
                // The flag is written only when it is not already true, which avoids a needless
                // preferences edit.
                if (!settings.preferences.getBoolean("SHOULD_USE_COMPANION_DEVICE", false)) {
                    settings.preferences.edit {
                        putBoolean("SHOULD_USE_COMPANION_DEVICE", true)
                    }
                }
                activity.viewModel.startSync(activity, false)
                activity.showSyncContent()
            }
        } else {
            activity.showSyncContent()
            activity.viewModel.uiState.emit(SyncViewModel.UiState.SkipSyncButtonClicked(0))
        }
    }
}
