package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import r6.e_2

class RetrySyncAction(private val activity: SyncActivity) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        // Restarts sync with false, then shows the sync content again.
        activity.viewModel.startSync(activity, false)
        activity.showSyncContent()
    }
}
