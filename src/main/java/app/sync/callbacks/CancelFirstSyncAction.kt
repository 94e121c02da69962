/*
 * Dialog callback for declining the first sync. It launches an IO job on the view model's scope.
 * That job remembers the connected device, if there is one, clears the patient id and sets the
 * meter manager's state to FirstSyncCancelledState. The analytics event is reported at once,
 * without waiting for that job.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import app.binding.BindingHelper
import app.connection.SynchronizationManager as MeterManager

import com.afollestad.materialdialogs.MaterialDialog

class CancelFirstSyncAction(private val activity: SyncActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val model = activity.viewModel
        model.viewModelScope.launch(Dispatchers.IO) {
            model.meterManager.apply {
                connector.connectedDevice?.let {
                    connector.rememberDevice(it)
                }
                patientId = null
                state.value = MeterManager.SyncState.FirstSyncCancelledState
            }
        }
        BindingHelper.reportPair(
            "action",
            "First sync cancelled",
            activity.analyticsTracker,
            "meter_pairing"
        )
    }
}
