package app.hilt

import android.content.Context
import androidx.compose.ui.layout.z_2
import com.mymojohealth.app.R
import r6.e_2
import r6.*

class SessionExpiredDialog {

    companion object {

        fun show(context: Context, onLogin: () -> Unit, onCancelClicked: () -> Unit) {
            e_2(context).apply {
                e_2.c(this, z_2.e(R.string.session_expired_title, this, null, 2, R.string.session_expired_message), null, 6)
                // Cancel runs the caller's callback before dismiss(); the login handler below
                // calls no dismiss() itself.
                e_2.d(this, R.string.cancel_button_text, {
                    onCancelClicked()
                    dismiss()
                }, 2)

                e_2.f(this, R.string.login_button_text) {
                    onLogin()
                }

                show()
            }
        }
    }
}
