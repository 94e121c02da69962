/*
 * Opens the dashboard's registration page in a browser from the sync screen, then leaves that
 * screen. The URL is looked up on the IO dispatcher, gets /register appended and becomes a view
 * intent. If no app can handle it, the error is logged and a dialog says so; its OK button also
 * navigates back.
 */
package app.fragment.hilt

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.settings.SyncYourDataFragment
import com.mymojohealth.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun SyncYourDataFragment.openCreateAccountWebsite() {
    // Only the URL lookup runs on IO; the steps after it resume on the caller's context, where
    // startActivity and navigation happen.
    withContext(Dispatchers.IO) { syncManager.obtainDashboardUrl() }
        .let { it + "/register" }
        .let { Uri.parse(it) }
        .let { Intent(Intent.ACTION_VIEW, it) }
        .apply {
            try {
                startActivity(this)
                // Navigate back once the browser has been launched.
                findNavController().navigateUp()
            } catch (error: ActivityNotFoundException) {
                Timber.e(error)
                MaterialDialog(requireContext()).apply {
                    title(res = R.string.no_app_found_title)
                    message(res = R.string.no_browser_app_found_message)
                    positiveButton(res = R.string.ok_button_text) {
                        dismiss()
                        // Navigating back here as well means the screen is left whether or not a
                        // browser opened.
                        findNavController().navigateUp()
                    }
                }.show()
            }
        }
}
