package app.clicks

import android.view.View
import app.sync.callbacks.SyncErrorFragment
import com.brarovan.mmh.feature.sync.SyncActivity

/**
 * "Try again" on the sync error screen ([kind] 5): the meter sync starts over.
 */
class RetrySyncListener(
    val kind: Int,
    private val fragment: SyncErrorFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity() as SyncActivity
        activity.viewModel.startSync(activity, false)
    }
}
