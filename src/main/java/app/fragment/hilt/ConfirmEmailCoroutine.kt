package app.fragment.hilt

import android.view.View
import com.brarovan.mmh.feature.settings.ConfirmEmailFragment
import timber.log.Timber

suspend fun confirmEmailCoroutine(fragment: ConfirmEmailFragment) {
    try {
        // A missing token throws into the catch below, so it shows the error group just like a
        // failed request.
        val confirmToken =
            fragment.arguments?.getString("confirm_email_token")
                ?: error("No confirmation token data")

        fragment.userDetailsRepository.userApi.service.confirmEmail(confirmToken)
        fragment.binding.successGroup.visibility = View.VISIBLE
    } catch (exception: Exception) {
        Timber.e(exception)
        fragment.binding.errorGroup.visibility = View.VISIBLE
    } finally {
        // Runs in finally, so the spinner hides on success and failure alike.
        fragment.binding.progressBar.visibility = View.GONE
    }
}
