package app.fragment.hilt

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.mymojohealth.app.R
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The help center's own options: kind 0 opens the chat with the care team, kind 1 asks before it
 * generates and sends the debug data.
 */
internal class HelpCenterClickListener(private val fragment: HelpCenterFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.chatFragment)
            1 -> MaterialDialog(fragment.requireContext()).apply {
                title(R.string.help_center_send_debug_data_dialog_title)
                message(R.string.help_center_send_debug_data_dialog_text)
                positiveButton(R.string.ok_button_text, click = GenerateDebugDataAction(fragment))
                negativeButton(R.string.cancel_button_text, click = DismissDialogHandler(this))
                show()
            }
        }
    }
}
