/*
 * Shows the outcome of an email confirmation as one of three views: a progress indicator, an error
 * group or a success group. The visible set is driven by the state flow that the injected
 * repository exposes as confirmEmailState. inflateBinding inflates the layout, checks that every
 * required child exists, and keeps the views the fragment later touches in a ConfirmEmailBinding.
 * onViewCreated applies the view binder, starts collecting state and launches
 * confirmEmailCoroutine, all in the view's lifecycle scope, while onViewClicked sends each button
 * to its navigation target.
 */
package com.brarovan.mmh.feature.settings

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import app.binding2.ConfirmEmailBinding
import helpers.applyBindings
import javax.inject.Inject
import app.repository.UserDetailsRepository
import app.fragment.hilt.ConfirmEmailBaseFragment
import app.fragment.hilt.ConfirmEmailViewBinder
import app.fragment.hilt.confirmEmailCoroutine
import kotlinx.coroutines.launch

class ConfirmEmailFragment : ConfirmEmailBaseFragment() {

    /**
     * Both fields are set by injection, so they must be filled before onResume or onViewCreated
     * reads them; a lateinit read before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var sessionManager: UserDetailsRepository
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen from the help center logs it
        // again.
        analyticsTracker.logScreen("Confirm email")
    }

    override fun inflateBinding(inflater: LayoutInflater): ConfirmEmailBinding {
        // Inflated with no parent and not attached, so the root carries no parent layout params
        // until a caller attaches it.
        val view = inflater.inflate(R.layout.fragment_confirm_email, null, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val closeFab = requireChild<AppCompatImageButton>(R.id.closeFab)
        // Views that are looked up but not kept still have to be present: a missing one fails here
        // during inflation rather than later.
        requireChild<MaterialTextView>(R.id.errorCaptionTextView)
        val errorGroup = requireChild<Group>(R.id.errorGroup)
        requireChild<MaterialTextView>(R.id.errorHeaderTextView)
        requireChild<AppCompatImageView>(R.id.errorImageView)
        val getHelpBtn = requireChild<MaterialButton>(R.id.getHelpBtn)
        val loginButton = requireChild<MaterialButton>(R.id.loginButton)
        val progressBar = requireChild<CircularProgressIndicator>(R.id.progressBar)
        requireChild<MaterialTextView>(R.id.successCaptionTextView)
        val successGroup = requireChild<Group>(R.id.successGroup)
        requireChild<MaterialTextView>(R.id.successHeaderTextView)
        requireChild<AppCompatImageView>(R.id.successImageView)
        requireChild<MaterialTextView>(R.id.successSubHeaderTextView)

        // The root cast needs the layout's root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        return ConfirmEmailBinding(
            view as ConstraintLayout,
            closeFab,
            errorGroup,
            getHelpBtn,
            loginButton,
            progressBar,
            successGroup
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyBindings(ConfirmEmailViewBinder(this))
        // Collection starts once the view is at least CREATED and pauses below it; the scope
        // follows the fragment's view, not the fragment.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            sessionManager.confirmEmailState
                .collect { state ->
                    val viewBinding = requireBinding() as ConfirmEmailBinding

                    // Loading wins over error, and error wins over success: a state with isLoading
                    // false, an errorMessage set and data true shows the error group and hides the
                    // success group.
                    if (state.isLoading) {
                        viewBinding.progressBar.visibility = View.VISIBLE
                        viewBinding.errorGroup.visibility = View.GONE
                        viewBinding.successGroup.visibility = View.GONE
                    } else {
                        viewBinding.progressBar.visibility = View.GONE

                        if (state.errorMessage != null) {
                            viewBinding.errorGroup.visibility = View.VISIBLE
                            viewBinding.successGroup.visibility = View.GONE
                        } else {
                            viewBinding.errorGroup.visibility = View.GONE

                            // Comparing with true treats a null data the same as false; with no
                            // loading and no error, a null data leaves all three views hidden.
                            if (state.data == true) {
                                viewBinding.successGroup.visibility = View.VISIBLE
                            } else {
                                viewBinding.successGroup.visibility = View.GONE
                            }

                        }
                    }
                }
        }
        // This runs in its own coroutine alongside the collector and is cancelled with the view's
        // scope when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { confirmEmailCoroutine(this@ConfirmEmailFragment) }
    }

    /**
     * The buttons' targets: the help center, the login screen in place of this one, or back.
     */
    fun onViewClicked(view: View) {
        // Any other id, closeFab included, only goes back.
        when (view.id) {
            R.id.getHelpBtn -> findNavController().navigate(R.id.helpCenterFragment, null, null)
            R.id.loginButton -> {
                // This screen is popped first and login is pushed after it, so pressing back from
                // login does not return here.
                findNavController().navigateUp()
                findNavController().navigate(R.id.loginFragment, null, null)
            }
            else -> findNavController().navigateUp()
        }
    }

    private companion object
}
