/*
 * Confirms the email with the token from the fragment's arguments, then shows the binding's
 * success group or, on any exception, its error group.
 */
package app.fragment.hilt

import android.view.View
import app.binding2.ConfirmEmailBinding
import com.brarovan.mmh.feature.settings.ConfirmEmailFragment
import timber.log.Timber

suspend fun confirmEmailCoroutine(fragment: ConfirmEmailFragment) {
    try {
        // A missing token throws here, so the catch logs it and shows the error group without
        // calling the API.
        val confirmToken =
            fragment.arguments?.getString("confirm_email_token")
                ?: error("No confirmation token data")

        fragment.sessionManager.userApi.api.confirmEmail(confirmToken)
        (fragment.requireBinding() as ConfirmEmailBinding).successGroup.visibility = View.VISIBLE
    } catch (exception: Exception) {
        Timber.e(exception)
        (fragment.requireBinding() as ConfirmEmailBinding).errorGroup.visibility = View.VISIBLE
    } finally {
        (fragment.requireBinding() as ConfirmEmailBinding).progressBar.visibility = View.GONE
    }
}
