/*
 * Shows a screen that offers login, account creation, skip and close. inflateBinding inflates the
 * layout, checks that every required child exists, and returns a binding that holds the root and
 * four buttons. onViewCreated reads that binding through requireBinding and casts it back to add
 * click handlers. Skip moves up, login swaps this screen for the login destination, close pops the
 * parent fragment manager, and account creation logs an event before opening the website in a
 * coroutine. A screen view is logged on every resume.
 */
package com.brarovan.mmh.feature.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.binding2.SyncYourDataBinding
import app.fragment.hilt.SyncYourDataBaseFragment
import app.network.UrlAcquirer as SyncManager
import app.fragment.hilt.openCreateAccountWebsite
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SyncYourDataFragment : SyncYourDataBaseFragment() {

    /**
     * Hilt sets this field when the fragment attaches. Like the tracker below, it throws
     * UninitializedPropertyAccessException if read before that.
     */
    @Inject
    internal lateinit var syncManager: SyncManager

    @Inject
    internal lateinit var analyticsTracker: AnalyticsTracker

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so returning to this screen from the
        // website or another app logs it again.
        analyticsTracker.logScreen("Sync your data")
    }

    /**
     * Each lookup casts the binding again, which only works because inflateBinding returns a
     * SyncYourDataBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireBinding() as SyncYourDataBinding).skipButton.setOnClickListener { findNavController().navigateUp() }
        (requireBinding() as SyncYourDataBinding).loginButton.setOnClickListener {
            // Popped first, so login takes this screen's place on the back stack.
            findNavController().popBackStack()
            // Navigates with no arguments and no navigation options.
            findNavController().navigate(R.id.loginFragment, null, null)
        }
        (requireBinding() as SyncYourDataBinding).closeButton.setOnClickListener { parentFragmentManager.popBackStack() }
        (requireBinding() as SyncYourDataBinding).createAccountButton.setOnClickListener {
            // The event is logged before the launch, so it is sent even if opening the website
            // fails.
            analyticsTracker.logSimpleEvent("user_create_start", "user_create_start")
            // openCreateAccountWebsite suspends, so it runs in the fragment's lifecycleScope,
            // which cancels it if the fragment is destroyed first.
            lifecycleScope.launch { openCreateAccountWebsite() }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        // With a null parent and attachToRoot false, the root view keeps no layout params from a
        // container.
        val view = inflater.inflate(R.layout.fragment_sync_your_data, null, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.buttonContainer
        // The container, text views, logo, progress bar and scroll view are checked only for
        // presence. Only the root and the four buttons go into the binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.buttonContainer) != null) {
            missingId = R.id.closeButton
            val closeButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.closeButton)
            if (closeButton != null) {
                missingId = R.id.createAccountButton
                val createAccountButton =
                    ViewBindings.findChildViewById<MaterialButton>(view, R.id.createAccountButton)
                if (createAccountButton != null) {
                    missingId = R.id.disclaimerInfoTextView
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.disclaimerInfoTextView) != null) {
                        missingId = R.id.headerTextView
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.headerTextView) != null) {
                            missingId = R.id.infoTextView
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.infoTextView) != null) {
                                missingId = R.id.loginButton
                                val loginButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.loginButton)
                                if (loginButton != null) {
                                    missingId = R.id.logoImageView
                                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logoImageView)
                                        != null
                                    ) {
                                        missingId = R.id.progressBar
                                        if (ViewBindings.findChildViewById<CircularProgressIndicator>(
                                                view,
                                                R.id.progressBar
                                            ) != null
                                        ) {
                                            missingId = R.id.scrollView
                                            if (ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView) != null) {
                                                missingId = R.id.skipButton
                                                val skipButton =
                                                    ViewBindings.findChildViewById<MaterialButton>(view, R.id.skipButton)
                                                if (skipButton != null) {
                                                    missingId = R.id.syncInfoTextView
                                                    if (ViewBindings.findChildViewById<MaterialTextView>(
                                                            view,
                                                            R.id.syncInfoTextView
                                                        ) != null
                                                    ) {
                                                        // Reached only when all eleven lookups succeed, and
                                                        // the root is assumed to be a ConstraintLayout.
                                                        return SyncYourDataBinding(
                                                            view as ConstraintLayout,
                                                            closeButton,
                                                            createAccountButton,
                                                            loginButton,
                                                            skipButton,
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. getResourceName turns the ID into its full
        // "package:type/entry" name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        // Inflation fails with this exception rather than returning a binding with missing views.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
