package app.fragment.hilt

import android.view.View
import androidx.compose.ui.layout.z_2
import androidx.navigation.fragment.NavHostFragment
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.mymojohealth.app.R
import r6.e_2
import r6.*

/**
 * The help center's own options: kind 0 opens the chat with the care team, kind 1 asks before it
 * generates and sends the debug data.
 */
internal class HelpCenterClickListener(private val fragment: HelpCenterFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.chatFragment)
            1 -> e_2(fragment.requireContext()).apply {
                e_2.c(
                    this,
                    z_2.e(
                        R.string.help_center_send_debug_data_dialog_title,
                        this,
                        null,
                        2,
                        R.string.help_center_send_debug_data_dialog_text
                    ),
                    null,
                    6
                )
                e_2.f(this, R.string.ok_button_text, GenerateDebugDataAction(fragment))
                e_2.d(this, R.string.cancel_button_text, DismissDialogHandler(this), 2)
                show()
            }
        }
    }
}
