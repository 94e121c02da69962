/*
 * Shows a modal session-expired dialog that routes the user's choice back to the caller through
 * two callbacks. The title, message and button labels all come from string resources.
 */
package app.hilt

import android.content.Context
import com.mymojohealth.app.R
import com.afollestad.materialdialogs.MaterialDialog

class SessionExpiredDialog {

    companion object {

        fun show(context: Context, onLogin: () -> Unit, onCancelClicked: () -> Unit) {
            MaterialDialog(context).apply {
                title(R.string.session_expired_title)
                message(R.string.session_expired_message)
                // The cancel path runs the caller's callback first and then dismisses the dialog
                // explicitly.
                negativeButton(R.string.cancel_button_text, click = {
                    onCancelClicked()
                    dismiss()
                })

                // Login only forwards to onLogin; this block makes no dismiss call.
                positiveButton(R.string.login_button_text) {
                    onLogin()
                }

                show()
            }
        }
    }
}
