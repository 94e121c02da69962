/*
 * Opens the URL returned by authApiUrl, with '/register' appended, in an external app and leaves
 * the screen; when no app can handle the link, it shows a dialog instead.
 */
package app.supplies.onboarding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.navigation.fragment.findNavController

import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.obroRix.ui.ObroRixFragment
import com.mymojohealth.app.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obrorix.authApiUrl

import timber.log.Timber

/**
 * Opens the account registration page in a browser, or tells the user that no browser was found.
 */
internal suspend fun ObroRixFragment.openCreateAccountWebsiteInBrowser() {
    // The URL lookup runs on the IO dispatcher; building the intent and navigating then run back
    // on the caller's context.
    val uri: String = withContext(Dispatchers.IO) {
        obroRixViewModel.authApiUrl()
    }
    val intent: Intent = Intent("android.intent.action.VIEW", Uri.parse(uri + "/register"))
    try {
        startActivity(intent)
        // Reached only if startActivity did not throw, so the screen is left only after an
        // activity was started.
        findNavController().navigateUp()
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
        val builder = MaterialDialog(requireContext())
        builder.title(R.string.no_app_found_title)
        builder.message(R.string.no_browser_app_found_message)
        // In the failure case, leaving the screen waits until the user presses OK.
        builder.positiveButton(R.string.ok_button_text) {
            builder.dismiss()
            findNavController().navigateUp()
        }
        builder.show()
    }
}
