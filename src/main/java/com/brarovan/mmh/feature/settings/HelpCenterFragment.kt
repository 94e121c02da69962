/*
 * Shows a help center screen and, when it is hosted as a dialog, expands its bottom sheet as soon
 * as the dialog is shown. inflateBinding checks that the layout holds every required child and
 * wraps the views in use in a HelpCenterBinding. onViewCreated hands the fragment to
 * HelpCenterUiInitializer and reports a "Shown" event under SCREEN_FRAGMENT. generateDebugData
 * builds the debug file off the main thread and shares its text through a chooser via
 * startActivitySafely. The companion helpers show the failure dialog and hide the loader at the
 * end of that path. Every dialog here is built the same way: a title, a message and an OK button
 * that dismisses it.
 */
package com.brarovan.mmh.feature.settings

import app.analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import app.binding2.HelpCenterBinding
import dialogs.DialogBuilder
import helpers.applyBindings
import app.binding.BindingHelper.reportPair
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.bravemex.BraveMexManager
import app.fragment.hilt.BottomSheetExpander
import app.fragment.hilt.DiagnosticsReport
import app.fragment.hilt.HelpCenterBaseFragment
import app.fragment.hilt.HelpCenterUiInitializer

class HelpCenterFragment : HelpCenterBaseFragment() {

    companion object {
        /**
         * The screen name sent with the "Shown" event in onViewCreated.
         */
        const val SCREEN_FRAGMENT = "settings_help_center"

        /**
         * The helpers take the fragment as a parameter and go through its binding getter, so
         * calling one after the view is destroyed throws IllegalStateException.
         */
        fun setDebugModeVisibility(fragment: HelpCenterFragment, debugContainerVisibility: Boolean) {
            val binding = fragment.binding as HelpCenterBinding
            binding.run {
                // True shows the loader; false sets it to GONE, so it takes up no space in the
                // layout.
                loaderAnimationView.visibility = if (debugContainerVisibility) View.VISIBLE else View.GONE
            }
        }

        /**
         * requireContext throws IllegalStateException unless the fragment is attached, so this
         * must run while the fragment is attached.
         */
        fun showDebugFileFailedDialog(fragment: HelpCenterFragment) {
            val dialog = DialogBuilder(fragment.requireContext())
            dialog.title(R.string.help_center_generating_debug_file_failed_title)
            dialog.message(R.string.help_center_generating_debug_file_failed_text)
            // The lambda captures the builder itself, so tapping OK dismisses that same dialog.
            dialog.positiveButton(R.string.ok_button_text) { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * generateDebugData reads the result of generateDebugFile in full as text.
     */
    @Inject lateinit var debugFileGenerator: DiagnosticsReport
    @Inject lateinit var braveMexManager: BraveMexManager
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The view's binding; throws IllegalStateException outside the view's lifecycle.
     */
    val binding: HelpCenterBinding
        /**
         * JvmName gives the getter the JVM name helpCenterBinding; Kotlin callers still write
         * binding.
         */
        @JvmName("helpCenterBinding") get() = requireBinding() as HelpCenterBinding

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not once per view creation.
        analyticsTracker.logScreen("Settings Help Center")
    }

    override fun inflateBinding(inflater: LayoutInflater): HelpCenterBinding {
        // Inflated with no parent and not attached, so nothing is added to a hierarchy here.
        val view = inflater.inflate(R.layout.fragment_help_center, null, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views that are looked up but not kept still have to exist; a missing one fails inflation
        // with its resource name.
        requireChild<AppCompatImageButton>(R.id.appCompatImageButton)
        requireChild<AppCompatImageView>(R.id.appCompatImageView)
        requireChild<AppCompatImageView>(R.id.debugModeImageView)
        val debugModeSwitchToggle = requireChild<SwitchCompat>(R.id.debugModeSwitchToggle)
        val helpCenterContactContainer = requireChild<ConstraintLayout>(R.id.helpCenterContactContainer)
        requireChild<MaterialTextView>(R.id.helpCenterContactDescriptionTv)
        requireChild<MaterialTextView>(R.id.helpCenterContactTitleTv)
        requireChild<MaterialTextView>(R.id.helpCenterCustomerSupportTv)
        requireChild<ConstraintLayout>(R.id.helpCenterDebugModeContainer)
        requireChild<MaterialTextView>(R.id.helpCenterDebugModeDescriptionTv)
        requireChild<MaterialTextView>(R.id.helpCenterDebugModeTitleTv)
        val helpCenterEmailAddressTv = requireChild<MaterialTextView>(R.id.helpCenterEmailAddressTv)
        requireChild<MaterialTextView>(R.id.helpCenterEmailUsTv)
        val helpCenterFragmentCloseButton = requireChild<ImageButton>(R.id.helpCenterFragmentCloseButton)
        requireChild<MaterialTextView>(R.id.helpCenterHoursTv)
        requireChild<ConstraintLayout>(R.id.helpCenterInfoBackgroundView)
        val helpCenterMessengerContainer = requireChild<ConstraintLayout>(R.id.helpCenterMessengerContainer)
        requireChild<MaterialTextView>(R.id.helpCenterMessengerDescriptionTv)
        requireChild<MaterialTextView>(R.id.helpCenterMessengerTitleTv)
        requireChild<MaterialTextView>(R.id.helpCenterTitleTv)
        val loaderAnimationView = requireChild<LottieAnimationView>(R.id.loaderAnimationView)
        requireChild<AppCompatImageView>(R.id.sendDebugDataArrowIcon)
        val sendDebugDataContainer = requireChild<ConstraintLayout>(R.id.sendDebugDataContainer)
        requireChild<MaterialTextView>(R.id.sendDebugDataDescriptionTv)
        requireChild<AppCompatImageView>(R.id.sendDebugDataImageView)
        requireChild<MaterialTextView>(R.id.sendDebugDataTitleTv)

        // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return HelpCenterBinding(
            view as ConstraintLayout,
            debugModeSwitchToggle,
            helpCenterContactContainer,
            helpCenterEmailAddressTv,
            helpCenterFragmentCloseButton,
            helpCenterMessengerContainer,
            loaderAnimationView,
            sendDebugDataContainer
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyBindings(HelpCenterUiInitializer(this))
        // Sent each time the view is created, so a recreated view reports "Shown" again.
        reportPair("action", "Shown", analyticsTracker, SCREEN_FRAGMENT)
        // dialog is null when the fragment is not shown as a dialog, and then no listener is set;
        // onViewCreated runs before the dialog is shown, so the listener is in place in time.
        dialog?.setOnShowListener(BottomSheetExpander(this))
    }

    /**
     * Meant for when no app can handle email; it only shows the dialog and does not log.
     */
    fun showNoEmailAppDialog() {
        val dialog = DialogBuilder(requireContext())
        dialog.title(R.string.no_app_found_title)
        dialog.message(R.string.no_email_app_found_message)
        dialog.positiveButton(R.string.ok_button_text) { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Only ActivityNotFoundException is caught: it is logged and a dialog is shown, while any
     * other exception from startActivity reaches the caller.
     */
    fun startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val dialog = DialogBuilder(requireContext())
            dialog.title(R.string.no_app_found_title)
            dialog.message(R.string.no_browser_app_found_message)
            dialog.positiveButton(R.string.ok_button_text) { dialog.dismiss() }
            dialog.show()
            AppLogger.e(e)
        }
    }

    /**
     * Writes the debug data file and offers its text to an app that sends it; a failure shows a
     * dialog. The loader is hidden either way.
     */
    suspend fun generateDebugData() {
        try {
            // Generating and reading happen on the IO dispatcher, so the calling thread is not
            // blocked. The whole file is held in memory as a single string.
            val text = withContext(Dispatchers.IO) { debugFileGenerator.generateDebugFile().readText() }
            // The chooser has a null title and wraps an ACTION_SEND of type text/plain with the
            // file text as EXTRA_TEXT.
            startActivitySafely(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
            )
        } catch (e: Exception) {
            // A missing app is handled inside startActivitySafely, so this catch sees failures
            // from generating or reading the file.
            AppLogger.e(e)
            showDebugFileFailedDialog(this)
        }
        // The view must still exist when the file work finishes, because the binding getter throws
        // IllegalStateException once the view is destroyed.
        setDebugModeVisibility(this, false)
    }
}
