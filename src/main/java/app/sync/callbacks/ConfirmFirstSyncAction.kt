/*
 * Dialog callback for accepting the first sync. It launches ConfirmFirstSyncCoroutine on the view
 * model's scope, running on the IO dispatcher with the model's error handler added to its context.
 * It then reports the confirmation to analytics without waiting for the coroutine.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.ConfirmFirstSyncCoroutine
import com.brarovan.mmh.feature.sync.SyncActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import app.binding.BindingHelper

import com.afollestad.materialdialogs.MaterialDialog

class ConfirmFirstSyncAction(
    private val activity: SyncActivity
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val model = activity.viewModel
        model.viewModelScope.launch(model.errorHandler + Dispatchers.IO, block = ConfirmFirstSyncCoroutine(model))
        BindingHelper.reportPair(
            "action",
            "First sync confirmed",
            activity.analyticsTracker,
            "meter_pairing"
        )
    }
}
