/*
 * Turns each section card action into a response on the settings screen. Connect opens a region
 * bottom sheet. Sync moves to the sync screen. Logout asks for confirmation in a dialog. View
 * starts SyncActivity and logs analytics. Region shows an information alert. Every branch uses the
 * fragment's context, navigation or child fragment manager, so it runs only while the fragment is
 * attached.
 */
package app.fragment.hilt

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView.Action
import com.brarovan.mmh.feature.settings.SettingsFragment
import com.brarovan.mmh.feature.sync.SyncActivity
import com.mymojohealth.app.R
import com.afollestad.materialdialogs.MaterialDialog

internal class SectionCardClickHandler(private val fragment: SettingsFragment)
    :
    (MyMojoHealthSectionCardView.Action) -> Unit {
    override fun invoke(action: MyMojoHealthSectionCardView.Action) {
        when (action) {
            // The class name becomes the tag of the bottom sheet in the child fragment manager.
            Action.ConnectTapped -> RegionBottomSheetFragment().show(fragment.childFragmentManager, RegionBottomSheetFragment::class.java.name)
            Action.SyncTapped -> NavHostFragment.findNavController(fragment).navigate(R.id.syncYourDataFragment)
            Action.LogoutTapped -> {
                // Yes passes the fragment to LogoutDialogAction. No passes this same dialog to the
                // dismiss handler, so it closes itself.
                val builder = MaterialDialog(fragment.requireContext()).apply {
                    title(R.string.logout_confirmation_title)
                    message(R.string.logout_confirmation_message)
                    positiveButton(R.string.dialog_choice_yes, click = LogoutDialogAction(fragment))
                    negativeButton(R.string.dialog_choice_no, click = LogoutDialogDismissHandler(this))
                }
                builder.show()
            }
            Action.ViewTapped -> {
                val context = fragment.requireContext()
                val intent = Intent(context, SyncActivity::class.java)
                // The extra is false here, so this launch is marked as not a full sync.
                intent.putExtra("isFullSync", false)
                fragment.startActivity(intent)
                // The analytics pair records that this sync was started by hand from settings.
                fragment.analyticsTracker.reportPair(
                    "how_was_started",
                    "Manually in settings",
                    "cloud_sync_started"
                )
            }
            Action.RegionTapped -> fragment.showAlertDialog(R.string.sync_info_dialog_text)
        }
    }
}
